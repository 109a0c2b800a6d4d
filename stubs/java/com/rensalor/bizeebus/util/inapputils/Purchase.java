package com.rensalor.bizeebus.util.inapputils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play in-app billing sample's Purchase (Google Play billing is not available
 * here), handed by IabHelper to ParentMapFragment. Read from the INAPP_PURCHASE_DATA JSON that a
 * billing activity returns; IabHelper never makes one up.
 */
public class Purchase {
    private final String packageName;
    private final String sku;
    private final String token;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        packageName = json.optString("packageName");
        sku = json.optString("productId");
        token = json.optString("purchaseToken");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
