/* Stand-in for the support library's LinearLayoutManager: items one below the other. */
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
        super(LinearLayout.VERTICAL);
    }
}
