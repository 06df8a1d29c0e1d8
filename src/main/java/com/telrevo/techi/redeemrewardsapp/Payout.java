package com.telrevo.techi.redeemrewardsapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a payout request. The stored mobileNo identifies the user, while the entered number and
 * the chosen option say where to pay.
 */
public class Payout extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    EditText phoneEdit;
    Button sendButton;
    String payoutOption;
    String[] payoutOptions={"VPA/UPI","PhonePe","Paytm","Google Tez","Paypal"};
    String mobileNo;
    /**
     * This field is reused across clicks, so each request overwrites the same two keys.
     */
    JSONObject requestParams=new JSONObject();
    SharedPreferences prefs;
    Spinner payoutSpinner;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);



        prefs=getSharedPreferences("MyPref", MODE_PRIVATE);
        mobileNo=prefs.getString("mobileNo","");

        Toolbar toolbar=findViewById(R.id.toolbar);
        requestQueue = MySingleTon.getInstance(getApplicationContext()).getRequestQueue();





        getSupportActionBar().setTitle("Payout");

        phoneEdit=findViewById(R.id.phoneno);

        sendButton=findViewById(R.id.sendPayoutRequest);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=phoneEdit.getText().toString();
                // Only empty input is rejected; the number's format is not checked.
                if(phone.equals(""))
                {
                    Toast.makeText(Payout.this,"Please Enter the Phone Number!",Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        requestParams.put("phoneNumber", mobileNo);
                        // Option and number are sent as one string with no separator before
                        // "mobile No:". For example, "PhonePe" and "12345" give "PhonePemobile
                        // No:12345".
                        requestParams.put("payoutOption",payoutOption + "mobile No:" + phone);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String url=getResources().getString(R.string.app_base_url)+"sendPayoutRequest";

                    JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, requestParams, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Any successful HTTP response counts as initiated; its body is not
                            // read.
                            Toast.makeText(Payout.this,"Request has been initiated Successfully!",Toast.LENGTH_SHORT).show();


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            Toast.makeText(Payout.this,"Could not find the detail!",Toast.LENGTH_SHORT).show();
                        }
                    });

                    jsonObjectRequest.setTag("VACTIVITY");
                    requestQueue.add(jsonObjectRequest);
                }
            }
        });





        payoutSpinner=findViewById(R.id.payout);
        payoutSpinner.setOnItemSelectedListener(this);
        ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,payoutOptions);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payoutSpinner.setAdapter(aa);
        

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into payoutOptions, so that array's entries are what the
        // server receives.
        payoutOption=payoutOptions[position];

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
