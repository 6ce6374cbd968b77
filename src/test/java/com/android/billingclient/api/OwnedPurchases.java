package com.android.billingclient.api;

import org.json.JSONException;

/** Test-only: puts an in-app purchase in the billing stand-in's store, as if the user had bought it. */
public final class OwnedPurchases {

    private OwnedPurchases() {
    }

    public static void own(String sku) throws JSONException {
        BillingClient.ownedPurchases.add(new Purchase("{\"productId\":\"" + sku + "\"}", ""));
    }

    public static void clear() {
        BillingClient.ownedPurchases.clear();
    }
}
