package com.telrevo.techi.redeemrewardsapp;

import android.os.Bundle;

/* The user's payouts, fetched and listed as Cnversions does with the conversions. */
public class paymentReceived extends Cnversions {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is in place when the inherited setup runs.
        detailPath="getPayoutDetail";
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Payments");
    }
}
