package com.telrevo.techi.redeemrewardsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows the bundled terms page in a WebView.
 */
public class TermsandConditions extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsand_conditions);



        Toolbar toolbar=findViewById(R.id.toolbar);
        getSupportActionBar().setTitle("Terms&Conditions");

        webView=findViewById(R.id.webvie);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Loads termsandcon.html from the app's assets, with JavaScript enabled for that page.
        webView.loadUrl("file:android_asset/termsandcon.html");


    }
}
