/*
 * Stand-in for Google Play billing's BillingClient: no store is reached. Setup and the product list
 * answer OK (setup answers BILLING_UNAVAILABLE once after a test's own call to failNextSetup());
 * a purchase answers unpaid (USER_CANCELED) unless a test's own call to payNextPurchase() lets the
 * next one complete; consume answers OK only for a purchase it completed and has not consumed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final Set<String> unconsumedTokens = new HashSet<>();
    private static boolean nextPurchasePaid;
    private static boolean nextSetupFails;
    private final PurchasesUpdatedListener listener;

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For a test's own call only: the next purchase completes as paid. */
    public static void payNextPurchase() {
        nextPurchasePaid = true;
    }

    /** For a test's own call only: the next setup answers that billing is unavailable. */
    public static void failNextSetup() {
        nextSetupFails = true;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        boolean fails = nextSetupFails;
        nextSetupFails = false;
        stateListener.onBillingSetupFinished(fails ? BillingResponse.BILLING_UNAVAILABLE : BillingResponse.OK);
    }

    public void endConnection() {
        // no store service is bound here, so there is nothing to release
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!nextPurchasePaid) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            // Reports the cancel through the listener before returning; the real flow returns OK
            // on launch and reports the outcome later.
            return BillingResponse.USER_CANCELED;
        }
        nextPurchasePaid = false;
        Purchase purchase = new Purchase(params.sku);
        unconsumedTokens.add(purchase.getPurchaseToken());
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean owned = unconsumedTokens.remove(purchaseToken);
        consumeListener.onConsumeResponse(owned ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // Accepts a missing listener, unlike the real builder, which throws.
            return new BillingClient(listener);
        }
    }
}
