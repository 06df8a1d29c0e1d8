package com.telrevo.techi.redeemrewardsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen. The user picks an amount and buys the matching in-app product through Play Billing.
 * The purchase is reported to the server via savePay, then consumed before moving to Payout.
 */
public class MainActivity extends AppCompatActivity implements ConsumeResponseListener,PurchasesUpdatedListener,NavigationView.OnNavigationItemSelectedListener,AdapterView.OnItemSelectedListener {
    Button payButton;
    Button consumeButton;
    TextView noteText;
    SharedPreferences prefs,mainPrefs;
    SharedPreferences.Editor prefsEditor;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    String mobileNo;
    Spinner productSpinner;
    String countryName;
    /**
     * amountDisplay and skuIds are parallel arrays indexed by the spinner position. For example,
     * position 2 gives "Rs.200" and "plays3", so keep both arrays the same length and order.
     */
    String[] amountDisplay={"Rs.50","Rs.100","Rs.200","Rs.500","Rs.1000","Rs.2000"};
    String[] skuIds={"plays1","plays2","plays3","plays4","plays6","plays7"};
    /**
     * Stays 0 until onItemSelected reports a spinner position.
     */
    int index;
    JSONObject payParams=new JSONObject();
    String sharedCountry;

    private BillingClient mBillingClient;

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException for that package.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainPrefs =getSharedPreferences("MyPref", MODE_PRIVATE);
        mobileNo= mainPrefs.getString("mobileNo","");
        countryName= mainPrefs.getString("countryName","");
        // With no stored number the user is sent to Verify_phone, but onCreate keeps running and
        // this activity stays underneath.
        if(mobileNo.isEmpty()) {
            Intent intent=new Intent(MainActivity.this,Verify_phone.class);
            startActivity(intent);
        }
        requestQueue= MySingleTon.getInstance(this.getApplicationContext()).getRequestQueue();
        progressDialog=new ProgressDialog(MainActivity.this);
        // The dialog cannot be cancelled by the user. Only the billing callbacks dismiss it, so
        // every setup and query branch below must call dismiss.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading data...");
        progressDialog.show();

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noteText=findViewById(R.id.notefor);

        prefs=getSharedPreferences("MyPref", MODE_PRIVATE);
        sharedCountry=prefs.getString("countryName","");
        // Any casing of "india" hides the note. An empty stored country leaves it visible.
        if(sharedCountry.toLowerCase().equals("india"))
        {
            noteText.setVisibility(View.INVISIBLE);
        }



        /*
        * Setting Spinner and Mapping it
        * */
        productSpinner=findViewById(R.id.productid);
        productSpinner.setOnItemSelectedListener(this);
        ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,amountDisplay);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(aa);


        // This activity is the purchase listener, so results of launchBillingFlow arrive in
        // onPurchasesUpdated.
        mBillingClient=BillingClient.newBuilder(this).setListener(this).build();


        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(int responseCode) {
                if(responseCode==BillingClient.BillingResponse.OK) {
                    // Same product ids as skuIds. The returned details are not kept; both outcomes
                    // only dismiss the loading dialog.
                    List<String> skuList=new ArrayList<>();
                    skuList.add("plays1");
                    skuList.add("plays2");
                    skuList.add("plays3");
                    skuList.add("plays4");
                    skuList.add("plays6");
                    skuList.add("plays7");

                    SkuDetailsParams.Builder builder=SkuDetailsParams.newBuilder();
                     builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(builder.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode,
                                                                 List<SkuDetails> skuDetailsList)
                                {
                                    if((responseCode==BillingClient.BillingResponse.OK)&&(skuDetailsList!=null)){

                                        progressDialog.dismiss();
                                    }
                                    else {
                                        progressDialog.dismiss();
                                    }


                                }
                            });

               }
               else {
                   progressDialog.dismiss();
               }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Dismissing here keeps the non-cancellable dialog from blocking the screen when
                // the service drops.
                progressDialog.dismiss();
            }
        });

        payButton=findViewById(R.id.pay);
        consumeButton=findViewById(R.id.con);

        // Listen to the button Click
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Prefs are read again on every click, because Verify_phone may have stored a
                // number after onCreate ran.
                mainPrefs =getSharedPreferences("MyPref", MODE_PRIVATE);
                mobileNo= mainPrefs.getString("mobileNo","");
                countryName= mainPrefs.getString("countryName","");
                if(mobileNo.isEmpty()) {
                    Intent intent=new Intent(MainActivity.this,Verify_phone.class);
                    startActivity(intent);
                }
                else {
                    LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                    View customView = layoutInflater.inflate(R.layout.agrre_terms,null);
                    final PopupWindow popupWindow = new PopupWindow(customView,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
           

                    Button buttonAgree=customView.findViewById(R.id.accept);
                    buttonAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // index is read when Accept is tapped, so the spinner selection at
                            // that moment decides the product.
                            String skuId=skuIds[index];
                            BillingFlowParams buyParams=BillingFlowParams.newBuilder().setSku(skuId).setType(BillingClient.SkuType.INAPP).build();
                            mBillingClient.launchBillingFlow(MainActivity.this, buyParams);
                            popupWindow.dismiss();
                        }
                    });

// Finally, show the popup window on app
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

// Dismiss the popup when its view is touched
                    customView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            popupWindow.dismiss();
                            return true;
                        }
                    });
                }
            }
        });


        consumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This token is written by onPurchasesUpdated. It is empty if nothing was bought
                // or it was already consumed.
                String purchaseToken=prefs.getString("purchasedToken","");

                      ConsumeResponseListener listener=new ConsumeResponseListener() {
                          @Override
                          public void onConsumeResponse(int consumedResponseCode, String purchaseToken) {

                              // On success the stored purchase keys are removed, so the same token
                              // is not offered for consumption again. Any other code shows
                              // "Convert the Money first!".
                              if(consumedResponseCode==BillingClient.BillingResponse.OK)
                              {
                                   //made the purchased Token disappear
                                  prefs.edit().remove("purchasedToken").commit();
                                  prefs.edit().remove("orderId").commit();
                                  prefs.edit().remove("purchasedTime").commit();
                                  Toast.makeText(MainActivity.this,"Done",Toast.LENGTH_SHORT).show();
                                  Intent intent=new Intent(MainActivity.this,Payout.class);
                                  startActivity(intent);



                              }
                              else
                              {
                                  Toast.makeText(MainActivity.this,"Convert the Money first!",Toast.LENGTH_SHORT).show();
                              }

                          }
                      };
                      mBillingClient.consumeAsync(purchaseToken, listener);

            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        
    }

    /**
     * Left empty; consumeAsync above is given its own listener.
     */
    @Override
    public void onConsumeResponse(int responseCode, String outToken) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection together with the activity.
        mBillingClient.endConnection();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem itemLogin=menu.findItem(R.id.action_login);
        MenuItem itemLogout=menu.findItem(R.id.action_logout);

        mainPrefs =getSharedPreferences("MyPref", MODE_PRIVATE);

        // Login is shown when no number is stored, Logout when one is.
        if(mainPrefs.getString("mobileNo","").isEmpty())
        {
            itemLogin.setVisible(true);
            itemLogout.setVisible(false);
        }
        else {
            itemLogin.setVisible(false);
            itemLogout.setVisible(true);
        }
        return true;
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_requestmoney) {
            Intent intent=new Intent(MainActivity.this,Payout.class);
            startActivity(intent);
        } else if (id == R.id.nav_convert) {
            // Starts a new MainActivity instance on top of this one.
            Intent intent=new Intent(MainActivity.this,MainActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_myConversion) {
            Intent intent=new Intent(MainActivity.this,Cnversions.class);
            startActivity(intent);

        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Redeem Rewards");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent=Intent.createChooser(sendIntent,"choose one");
            startActivity(sendIntent);

        } else if (id == R.id.nav_send) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Redeem Rewards");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent=Intent.createChooser(sendIntent,"choose one");
            startActivity(sendIntent);

        } else if(id==R.id.nav_myPayments)
        {
            Intent intent=new Intent(MainActivity.this,paymentReceived.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        index=position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    //Manage Menu Item Selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();

        if(id==R.id.action_logout)
        {
            mainPrefs =getSharedPreferences("MyPref", MODE_PRIVATE);
            // Removes the identity keys but keeps the purchase keys. The fresh MainActivity then
            // finds mobileNo empty and redirects to Verify_phone.
            prefsEditor= mainPrefs.edit();
            prefsEditor.remove("mobileNo");
            prefsEditor.remove("countryName");
            prefsEditor.remove("countryCode");
            prefsEditor.commit();
            Intent intent=new Intent(MainActivity.this,MainActivity.class);
            startActivity(intent);
            return true;

        }
        else if(id==R.id.action_login)
        {
            Intent intent=new Intent(MainActivity.this,Verify_phone.class);
            startActivity(intent);
        }
        else if(id==R.id.action_termsCondition)
        {
            Intent intent=new Intent(MainActivity.this,TermsandConditions.class);
            startActivity(intent);
        }
        else if(id==R.id.action_contactus)
        {
            Intent intent=new Intent(MainActivity.this,ContactUs.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Only an OK result with a non-null list is handled; cancellations and errors do nothing
        // here.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            SharedPreferences.Editor editor=prefs.edit();

            // Every purchase writes the same keys, so when several arrive only the last one is
            // kept.
            for (Purchase purchase : purchases) {

                editor.putString("purchasedToken",purchase.getPurchaseToken());
                editor.putString("orderId",purchase.getOrderId());
                editor.putString("purchasedTime",String.valueOf(purchase.getPurchaseTime()));

            }
            // The reads below use the same prefs object, so they see the values just stored.
            editor.apply();
            editor.commit();

            String pno=prefs.getString("mobileNo","");
            String ccode=prefs.getString("countryName","");
            String countryCode=prefs.getString("countryCode","");
            String pToken=prefs.getString("purchasedToken","");
            String pId=prefs.getString("orderId","");
            String pTime=prefs.getString("purchasedTime","");

            // The amount comes from the spinner index when this callback runs, not when the
            // billing flow was launched.
            String a=amountDisplay[index];






            // payParams is a field, so each call overwrites the same keys.
            try {
                payParams.put("phoneNumber",pno);
                payParams.put("countryName",ccode);
                payParams.put("country_code",countryCode);
                payParams.put("purchasedToken",pToken);
                payParams.put("orderId",pId);
                payParams.put("purchasedTime",pTime);
                payParams.put("amount",a);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posts the purchase to app_base_url + "savePay". The "success" boolean picks the
            // toast; if it is missing, a JSONException is thrown and only logged.
            String url=getResources().getString(R.string.app_base_url)+"savePay";
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, payParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Boolean status=response.getBoolean("success");
                        if (status)
                        {
                            Toast.makeText(MainActivity.this,"Your Payment has been Done ! Please Click Below On Payme",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(MainActivity.this, "Ops! Something Went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(MainActivity.this,"cannot find the detail!",Toast.LENGTH_SHORT).show();
                }
            });

            jsonObjectRequest.setTag("VACTIVITY");
            requestQueue.add(jsonObjectRequest);
        }



    }
}
