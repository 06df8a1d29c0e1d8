package com.telrevo.techi.redeemrewardsapp;

import android.app.LauncherActivity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists past conversions for the phone number stored under "mobileNo" in MyPref, fetched from the
 * server path in detailPath.
 */
public class Cnversions extends AppCompatActivity {

    RequestQueue requestQueue;
    SharedPreferences prefs;
    String phoneNumber;
    JSONObject requestParams=new JSONObject();
    String[] paymentMethods={"Paytm","Google Tez","Paypal","TransferWise"};
    JSONObject response=new JSONObject();
    private List<LauncherActivity.ListItem> listItems;
    ArrayList<ConversionList> conversionItems=new ArrayList<>();
    ProgressDialog progressDialog;
    String detailPath="getPaymentDetail";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnversions);
        Toolbar toolbar=findViewById(R.id.toolbar);
        getSupportActionBar().setTitle("Conversions");
        progressDialog=new ProgressDialog(this);
        prefs=getSharedPreferences("MyPref", MODE_PRIVATE);
        phoneNumber=prefs.getString("mobileNo","");
        requestQueue= MySingleTon.getInstance(getApplicationContext()).getRequestQueue();
        // The request is asynchronous, and Volley delivers its reply on the main thread, so init
        // runs after onCreate has returned.
        getConversionData();

        listItems = new ArrayList<>();

    }

    /**
     * Posts {"phoneNumber": ...} to app_base_url + detailPath. If no number is stored, an empty
     * string is sent.
     */
    public void getConversionData()
    {
        progressDialog.setMessage("Loading Conversion List...");
        progressDialog.show();

        try {
            requestParams.put("phoneNumber",phoneNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url=getResources().getString(R.string.app_base_url)+detailPath;
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, requestParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                response=jsonObject;
                // The dialog is dismissed before parsing, so a JSONException in init does not
                // leave it on screen.
                progressDialog.dismiss();

                try {
                    init();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(Cnversions.this,"Could not find the detail!",Toast.LENGTH_SHORT).show();
            }
        });

        jsonObjectRequest.setTag("VACTIVITY");
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Expects "message" to be an array of objects, each with amount, conversion_date and remarks.
     * A missing key throws before the RecyclerView is set up. Items are appended to
     * conversionItems, so a second call adds duplicates.
     */
    public void init() throws JSONException {
        JSONArray array=response.getJSONArray("message");
        for(int i=0;i<array.length();i++)
        {
            ConversionList cl=new ConversionList(array.getJSONObject(i).getString("amount"),array.getJSONObject(i).getString("conversion_date"),array.getJSONObject(i).getString("remarks"));
            conversionItems.add(cl);
        }
        RecyclerView recyclerView=findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object.
        ConversionAdaptor conversionAdaptor=new ConversionAdaptor(conversionItems);
        recyclerView.setAdapter(conversionAdaptor);
    }


}
