/* Stand-in for Google Play billing's Purchase: a completed purchase of one product. */
package com.android.billingclient.api;

import java.util.UUID;

public class Purchase {
    final String sku;
    private final String purchaseToken = UUID.randomUUID().toString();
    private final String orderId = "GPA." + UUID.randomUUID();
    private final long purchaseTime = System.currentTimeMillis();

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
