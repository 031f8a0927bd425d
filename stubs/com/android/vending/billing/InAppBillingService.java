// Stand-in for the Play Store's billing service (not the real store): an in-memory store, the
// IBinder that the billing client binds. Nothing installs it by default; a test or a start
// example, playing the device, installs it and sets its products, owned purchases, approval and
// signing key. Without it the app sees BILLING_UNAVAILABLE, as on a device without the Play Store.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.util.Base64;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Binder {
    private static InAppBillingService installed;

    private final Context context;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final List<JSONObject> owned = new ArrayList<>();
    private final Map<PendingIntent, Bundle> buys = new HashMap<>();
    private boolean approveBuys;
    private PrivateKey signingKey;

    public InAppBillingService(Context context) {
        this.context = context;
        installed = this;
    }

    // The device's side: what the store holds.

    public synchronized void addSubscription(String sku, String price, long priceMicros, String currency) throws JSONException {
        products.put(sku, new JSONObject().put("productId", sku).put("type", "subs").put("price", price)
                .put("price_amount_micros", priceMicros).put("price_currency_code", currency)
                .put("title", sku).put("description", "Subscription " + sku));
    }

    /** Buys are cancelled by the user (unpaid) unless approved here. */
    public synchronized void approveBuys(boolean approve) {
        approveBuys = approve;
    }

    /** Owned purchases are signed with SHA1withRSA by this key; without one the signature is empty. */
    public synchronized void signWith(PrivateKey key) {
        signingKey = key;
    }

    /** Makes an owned, unacknowledged purchase of the SKU. */
    public synchronized JSONObject own(String sku, String accountId, String profileId) throws JSONException {
        int number = owned.size() + 1;
        JSONObject purchase = new JSONObject().put("orderId", "GPA.0000-" + number)
                .put("packageName", context.getPackageName()).put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", "token-" + number + "-" + sku).put("acknowledged", false)
                .putOpt("obfuscatedAccountId", accountId).putOpt("obfuscatedProfileId", profileId);
        owned.add(purchase);
        return purchase;
    }

    // The billing client's side.

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && apiVersion <= 9 && ("subs".equals(type) || "inapp".equals(type)) ? 0 : 3;
    }

    public synchronized Bundle getSkuDetails(String packageName, String type, List<String> skus) throws JSONException {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            JSONObject product = products.get(sku);
            if (product != null && product.getString("type").equals(type)) {
                details.add(new JSONObject(product.toString()).put("packageName", packageName).toString());
            }
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** A buy intent for a held product; ITEM_UNAVAILABLE (4) otherwise. */
    public synchronized Bundle getBuyIntent(String packageName, String sku, String type, Bundle extraParams) {
        if (!products.containsKey(sku)) return answer(4);
        Intent intent = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        PendingIntent buyIntent = PendingIntent.getActivity(context, buys.size() + 1, intent, PendingIntent.FLAG_IMMUTABLE);
        Bundle request = extraParams == null ? new Bundle() : new Bundle(extraParams);
        request.putString("sku", sku);
        buys.put(buyIntent, request);
        Bundle answer = answer(0);
        answer.putParcelable("BUY_INTENT", buyIntent);
        return answer;
    }

    public synchronized Bundle getPurchases(String type) throws Exception {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // Only subscriptions are ever listed: an "inapp" query gets empty lists, where the Play
        // Store lists the owned in-app items.
        if ("subs".equals(type)) {
            for (JSONObject purchase : owned) {
                data.add(purchase.toString());
                signatures.add(sign(purchase.toString()));
            }
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** Acknowledges the owned purchase with this token; ITEM_NOT_OWNED (8) otherwise. */
    public synchronized Bundle acknowledgePurchase(String purchaseToken) throws JSONException {
        for (JSONObject purchase : owned) {
            if (purchase.getString("purchaseToken").equals(purchaseToken)) {
                purchase.put("acknowledged", true);
                return answer(0);
            }
        }
        return answer(8);
    }

    /**
     * Completes the buy behind a buy intent, as the store's purchase screen would: USER_CANCELED
     * (1) unless buys are approved, else the new owned purchase; ERROR (6) when it fails.
     */
    public static Bundle completeBuy(PendingIntent buyIntent) {
        InAppBillingService store = installed;
        synchronized (store) {
            try {
            Bundle request = store.buys.remove(buyIntent);
            if (request == null || !store.approveBuys) return store.answer(1);
            JSONObject purchase = store.own(request.getString("sku"), request.getString("accountId"),
                    request.getString("obfuscatedProfileId"));
            Bundle answer = store.answer(0);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase.toString())));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of(store.sign(purchase.toString()))));
            return answer;
            } catch (Exception exception) {
                return store.answer(6);
            }
        }
    }

    private Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    private String sign(String data) throws Exception {
        // The Play Store always signs purchase data; here a missing key gives an empty signature.
        if (signingKey == null) return "";
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(signingKey);
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
