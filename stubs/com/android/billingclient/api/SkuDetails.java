/* Stand-in for Google Play billing's SkuDetails: a listed product. */
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
