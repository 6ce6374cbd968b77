// Stands in for Play Billing's SkuDetails (billing 3): a product as the store describes it in
// JSON. The stand-in store lists each product asked for by its id and type.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    /** The product id ("productId" in the JSON). */
    public String getSku() {
        return json.optString("productId");
    }
}
