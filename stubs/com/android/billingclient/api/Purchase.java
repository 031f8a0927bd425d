// Stand-in for Play Billing's Purchase (not the real library): the store's JSON text, its
// signature and the parsed JSON.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    public String getSku() {
        return c.optString("productId");
    }

    public static class PurchasesResult {
        public final List<Purchase> a;
        public final BillingResult b;

        public PurchasesResult(BillingResult result, List<Purchase> list) {
            b = result;
            a = list;
        }
    }
}
