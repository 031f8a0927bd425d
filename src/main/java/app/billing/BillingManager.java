/*
 * Wraps a Play Billing client for subscription purchases. The constructor parses the public key
 * and creates the client with this object as its purchases listener. launchBillingFlow remembers
 * the chosen SKU in pendingSku and starts the purchase screen. onPurchasesUpdated later reads
 * pendingSku, checks each new purchase's SHA1withRSA signature against publicKey and acknowledges
 * it. isSkuPurchased and querySkuDetails query the client directly. Every client call first checks
 * isReady and reports a not-ready result instead of proceeding.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.util.HexCodec;
import app.util.PreferenceCache;
import app.util.PurchaseEventTask;

import c.a.a.a.a0;
import c.a.a.a.c0;
import c.a.a.a.e0;
import c.a.a.a.i0;
import c.a.a.a.n;
import c.a.a.a.o;
import c.a.a.a.p;
import c.a.a.a.q;
import c.a.a.a.w;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bridedex.master.turnon.FMApplication;
import com.google.android.gms.internal.play_billing.zzb;

import core.app.security.util.KeyUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Registered with the client as its purchases listener in the constructor, so purchase results
 * from a launched flow come back through onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Always created as a BillingClientImpl; every method casts it back to that class, so
     * assigning any other BillingClient implementation would make them throw ClassCastException.
     */
    public BillingClient billingClient;
    /**
     * Optional; when set, it is told about every purchases update, including failed ones, before
     * any verification or acknowledgement happens.
     */
    public PurchaseListener listener;
    /**
     * Shared by verifyPurchase and isSkuPurchased; while it is null, both treat every purchase
     * signature as failed.
     */
    public PublicKey publicKey;
    /**
     * Set by launchBillingFlow and never cleared in this class, so a later update can still be
     * matched to an earlier SKU.
     */
    public SkuDetails pendingSku;
    public static BillingManager instance;
    /**
     * Any exception is caught and only printed, so construction never fails outright. Because the
     * key is parsed first, a bad key string leaves both publicKey and billingClient null. A null
     * context leaves the key set but the client null.
     */
    public BillingManager(Context context, String base64PublicKey) {
        try {
            publicKey = KeyUtils.generatePublicKey(base64PublicKey);
            if(context == null)
                throw new IllegalArgumentException(
                        "Please provide a valid Context.");
            // Passing this as the listener is what routes purchase results into
            // onPurchasesUpdated.
            billingClient = new BillingClientImpl(true, context, this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Decides from the purchase JSON whether acknowledgement is needed. purchaseState 4 maps to
     * state 2, and any other value maps to 1. Only a state-1 purchase already marked acknowledged
     * is skipped. For example, purchaseState 0 with acknowledged false proceeds, a purchaseState 4
     * purchase always proceeds, and a purchase with no acknowledged key is skipped because the
     * default is true.
     */
    public void acknowledgePurchase(Purchase purchase){
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int state;
        if(purchaseState != 4){
            state = 1;
        }else{
            state = 2;
        }
        if (!(state == 1 && purchase.c.optBoolean("acknowledged", true))) {
            JSONObject purchaseJson = purchase.c;
            // Prefers the "token" key and falls back to "purchaseToken"; when both are absent the
            // result is an empty string, which the empty-token check below turns into result w.j.
            String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
            if(token == null){
                throw new IllegalArgumentException("Purchase token must be set");
            }else{
                final AcknowledgePurchaseParams acknowledgePurchaseParams = new AcknowledgePurchaseParams(null);
                acknowledgePurchaseParams.a= token;

                // This local listener receives every outcome of the acknowledgement, whether it
                // succeeds, fails or the client is not ready.
                final AcknowledgeListener listener = new AcknowledgeListener(this);
                final BillingClientImpl clientImpl = (BillingClientImpl) billingClient;

                BillingResult result;
                // Without clientImpl.l the result is w.b. Otherwise the e0 call is scheduled with
                // a 30000 ms timeout. A non-null Future makes the method return without notifying
                // the listener itself. A null one makes it report clientImpl.e() instead.
                if (clientImpl.isReady()) {
                    if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                        zzb.zzb("BillingClient", "Please provide a valid purchase token.");
                        result = w.j;
                    } else if (!clientImpl.l) {
                        result = w.b;

                    } else {
                        if (clientImpl.c(new e0(clientImpl, acknowledgePurchaseParams, listener), 30000L, new i0(listener)) != null){
                            return;
                        }else{
                            result = clientImpl.e();
                        }
                    }
                    listener.onAcknowledgePurchaseResponse(result);
                    return;

                }
                // Reached only when the client is not ready; the listener is still called, so
                // callers always get an answer.
                result = w.m;
                listener.onAcknowledgePurchaseResponse(result);
            }
        }
    }

    /**
     * Maps readiness and clientImpl.h onto one of three results and counts response code 0 as
     * supported. Both launchBillingFlow and isSkuPurchased refuse to run when this returns false.
     * Error results print their debug message result.b.
     */
    public final boolean areSubscriptionsSupported2(){
        BillingResult result;
        BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
        if (!clientImpl.isReady()) {
            result = w.m;
        } else if (clientImpl.h) {
            result = w.l;
        } else {
            result = w.i;
        }

        if(result.a != 0){
            System.out.println( "areSubscriptionsSupported() got an error response: " + result.b);
        }
        return result.a == 0;
    }

    /**
     * Builds billing-flow parameters for a single SKU and starts the purchase activity. When
     * subscriptions are unsupported, nothing is launched and pendingSku keeps its previous value.
     */
    public void launchBillingFlow(final Activity activity, final SkuDetails skuDetails) {
        if(areSubscriptionsSupported2()){
            // The SKU is remembered so that onPurchasesUpdated can hand it to PurchaseEventTask
            // once the purchase arrives.
            this.pendingSku = skuDetails;
            System.out.println("id="+skuDetails.getSku());
            ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<SkuDetails>();
           skuDetailsParamsList.add(skuDetails);
            String adId = FMApplication.advertisingId;
            String accountId ;
            if(!TextUtils.isEmpty(adId)){
                // Dashes are removed so the rest parses as hex. For example, "0a1b-2c3d" becomes
                // "0a1b2c3d", decodes to 4 bytes and encodes to "ChssPQ", giving "A:ChssPQ".
                adId = adId.replace("-","");
                accountId = Base64.encodeToString(HexCodec.decodeHex(adId), Base64.NO_PADDING|Base64.NO_WRAP);
                // The "A:" prefix tags this value. It is sent as flowParams.b, and stays null when
                // no advertising id is cached.
                accountId = "A:"+accountId;
            }else{
                accountId = null;
            }
            // Base64-encodes the bytes of the stored "adChannel" preference behind a "C:" prefix.
            // Because the prefix is always present, channelId is never null.
            final String channelId = "C:"+ Base64.encodeToString(PreferenceCache.getInstance(FMApplication.instance).preferences.getString("adChannel","").getBytes(), Base64.NO_PADDING|Base64.NO_WRAP);

            // validate the SKU list before building the flow params
            if (skuDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // With the one-element list built above, only the null check can fail; the type and
            // package-name comparisons apply only when the list holds more than one SKU.
            for (SkuDetails item : skuDetailsParamsList) {
                if (item == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            if (skuDetailsParamsList.size() > 1) {
                SkuDetails first = skuDetailsParamsList.get(0);
                String firstType = first.getType();
                for (SkuDetails item : skuDetailsParamsList) {
                    if (!firstType.equals(item.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackageName = first.c();
                if (TextUtils.isEmpty(firstPackageName)) {
                    for (SkuDetails item : skuDetailsParamsList) {
                        if (!TextUtils.isEmpty(item.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                } else {
                    for (SkuDetails item : skuDetailsParamsList) {
                        if (!firstPackageName.equals(item.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }

            // Only b, e and g carry values here. Because c is null, the subscription-update paths
            // below are never taken from this method.
            final  BillingFlowParams flowParams = new BillingFlowParams(null);
            flowParams.a=null;
            flowParams.b=accountId;
            flowParams.e=channelId;
            flowParams.c=null;
            flowParams.d=null;
            flowParams.f=0;
            flowParams.g=skuDetailsParamsList;
            flowParams.h=false;

            final BillingClientImpl fc = (BillingClientImpl) this.billingClient;
            BillingResult result;
            // Every branch that does not break out of this label falls through to fc.b(result) at
            // the end. Paths that already reported, or that started the purchase activity, break
            // out to skip it.
            launch: {
                if (!fc.isReady()) {
                    result = w.m;
                } else {
                    ArrayList<SkuDetails> skus = flowParams.g;
                    SkuDetails sku = skus.get(0);
                    String skuType = sku.getType();
                    // The type of the first SKU decides the subscription check, so a "subs" SKU
                    // fails with w.o when clientImpl.h is false.
                    if (skuType.equals("subs") && !fc.h) {
                        zzb.zzb("BillingClient", "Current client doesn't support subscriptions.");
                        result = w.o;
                    } else {
                        // Always false here because flowParams.c was set to null above.
                        boolean subscriptionUpdate = flowParams.c != null;
                        if (subscriptionUpdate && !fc.i) {
                            zzb.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                            result = w.p;
                        } else {
                            // Stays true unless some SKU returns an empty package name from c().
                            boolean allHavePackageName = true;
                            Iterator<SkuDetails> iterator = flowParams.g.iterator();

                            while(iterator.hasNext()) {
                                if (iterator.next().c().isEmpty()) {
                                    allHavePackageName = false;
                                    break;
                                }
                            }

                            // Since flowParams.e always holds channelId, this condition is true
                            // whenever fc.j is false. Every launch then ends with w.h and never
                            // reaches the buy-intent request.
                            if ((flowParams.h || flowParams.b != null || flowParams.a != null || flowParams.e != null || flowParams.f != 0 || allHavePackageName) && !fc.j) {
                                zzb.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = w.h;
                            } else {
                                // Joins each SKU's string form with ", "; the result is used only
                                // in log messages.
                                String skuNames = "";

                                for(int i = 0; i < skus.size(); ++i) {
                                    skuNames = skuNames + skus.get(i);
                                    if (i < skus.size() - 1) {
                                        skuNames = skuNames + ", ";
                                    }
                                }

                                zzb.zza("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);

                                Future<Bundle> future;
                                if (fc.j) {
                                    // The extras bundle starts from zzb.zza and gains
                                    // skuDetailsToken, skuPackageName and accountName only when
                                    // those values are non-empty. additionalSkus is added only for
                                    // lists longer than one.
                                    Bundle extraParams = zzb.zza(flowParams, fc.l, fc.p, fc.b);
                                    if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                                        extraParams.putString("skuDetailsToken", sku.b.optString("skuDetailsToken"));
                                    }

                                    String packageName = sku.c();
                                    if (!TextUtils.isEmpty(packageName)) {
                                        extraParams.putString("skuPackageName", sku.c());
                                    }

                                    if (!TextUtils.isEmpty(fc.r)) {
                                        extraParams.putString("accountName", fc.r);
                                    }

                                    if (skus.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);

                                        for(int i = 1; i < skus.size(); ++i) {
                                            additionalSkus.add(skus.get(i).getSku());
                                        }

                                        extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                    }
                                    int apiVersion;
                                    // Picks 9 when fc.l is set, 7 when flowParams.h is set,
                                    // otherwise 6. Since h is false here, the value is 9 or 6.
                                    if (fc.l) {
                                        apiVersion = 9;
                                    } else if (flowParams.h) {
                                        apiVersion = 7;
                                    } else {
                                        apiVersion = 6;
                                    }
                                    future = fc.c(new o(fc, apiVersion, sku, skuType, flowParams, extraParams), 5000L, null);
                                }else {
                                    // Schedules q for an ordinary purchase or n for a subscription
                                    // update; with c null, q is always chosen from this method.
                                    future = fc.c(subscriptionUpdate ? new n(fc, flowParams, sku) : new q(fc, sku, skuType), 5000L, null);
                                }

                                try {
                                    // Waits at most 5000 ms for the buy-intent bundle, matching
                                    // the timeout passed when the task was scheduled.
                                    Bundle buyIntentBundle = future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = zzb.zza(buyIntentBundle, "BillingClient");
                                    String debugMessage = zzb.zzb(buyIntentBundle, "BillingClient");
                                    PendingIntent pendingIntent;
                                    // A non-zero code is wrapped in a new result and reported
                                    // here. The method then breaks out so the report after the
                                    // label does not run a second time.
                                    if (responseCode != 0) {
                                        zzb.zzb("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult.Builder builder = BillingResult.newBuilder();
                                        builder.a = responseCode;
                                        builder.b = debugMessage;
                                        result = builder.build();
                                        fc.b(result);
                                        break launch;
                                    }
                                    // The PendingIntent is handed to ProxyBillingActivity together
                                    // with fc.s as the result receiver. The purchase outcome
                                    // therefore arrives later through onPurchasesUpdated rather
                                    // than from this method.
                                    pendingIntent = (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT");
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("result_receiver", fc.s);
                                    intent.putExtra("BUY_INTENT", pendingIntent);
                                    activity.startActivity(intent);
                                    result = w.l;
                                    break launch;
                                } catch (TimeoutException | CancellationException timeoutException) {
                                    zzb.zzb("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                    result = w.n;
                                } catch (Exception exception) {
                                    zzb.zzb("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                    result = w.m;
                                }
                            }
                        }
                    }
                }
                // report the failure to the purchases listener
                fc.b(result);
            }

            // Printed for every outcome in the supported branch, including one that started the
            // purchase activity.
            System.out.println(" ======= launchBillingFlow "+" code = "+result.a);

        }else{
            System.out.println( " net support ");
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The listener is told first, with the raw code and list, whether or not the update
        // succeeded. Verification and acknowledgement happen only for code 0 and a non-empty list.
        int responseCode = billingResult.a;
        System.out.println("onPurchasesUpdated  code=" + responseCode + ", list size=");
        if (listener != null)
            listener.onPurchaseResult(responseCode,purchases);
        if (responseCode == 0) {
            if (purchases == null || purchases.size() == 0)
                return;
            for (Purchase purchase : purchases) {
                // Only purchases whose "acknowledged" flag is explicitly false are handled. A
                // purchase without the key counts as already acknowledged and is skipped.
                if (purchase.c.optBoolean("acknowledged", true))
                    continue;
                // The subscribe state and PurchaseEventTask depend on both a remembered SKU and a
                // valid signature. Acknowledgement below runs for the purchase either way.
                if(pendingSku!=null && verifyPurchase(purchase)) {

                    // Set immediately, before the delayed PurchaseEventTask runs.
                    FMApplication.instance.setSubscribeState("SUCCESS");
                    // PurchaseEventTask runs 100 ms later on the Looper of the calling thread, which
                    // must therefore have one.
                    new Handler().postDelayed(new PurchaseEventTask(purchase, pendingSku), 100);

                }
                // Runs for every unacknowledged purchase, verified or not.
                acknowledgePurchase(purchase);
            }
        }
    }

    /**
     * Returns true only when publicKey, purchase.a and purchase.b are all present, purchase.b
     * decodes as Base64 with the DEFAULT flag, and it is a valid SHA1withRSA signature of
     * purchase.a's bytes. A missing algorithm is rethrown unchecked. Key and signature errors are
     * logged and yield false.
     */
    private boolean verifyPurchase(Purchase purchase) {
        if (publicKey == null || purchase.a == null || purchase.b == null) {
            return false;
        }
        byte[] decodedSignature;
        try {
            decodedSignature = Base64.decode(purchase.b, 0);
        } catch (IllegalArgumentException illegalArgumentException) {
            Log.i("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            signatureAlgorithm.update(purchase.a.getBytes());
            if (!signatureAlgorithm.verify(decodedSignature)) {
                Log.i("IABUtil/Security", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException exception) {
            throw new RuntimeException(exception);
        } catch (InvalidKeyException exception) {
            Log.i("IABUtil/Security", "Invalid key specification.");
        } catch (SignatureException exception) {
            Log.i("IABUtil/Security", "Signature exception.");
        }
        return false;
    }

    /**
     * Returns true only if the subscription query succeeds with code 0 and some purchase matching
     * productId carries a valid signature. Every other outcome, including unsupported
     * subscriptions or a failed query, returns false after printing a message.
     */
    public boolean isSkuPurchased(String productId){
        if(areSubscriptionsSupported2()){
            BillingClientImpl clientImpl = (BillingClientImpl) this.billingClient;
            int responseCode;
            Purchase.PurchasesResult purchasesResult;
            if (!clientImpl.isReady()) {
                purchasesResult = new Purchase.PurchasesResult(w.m, null);
            } else if (TextUtils.isEmpty("subs")) {
                zzb.zzb("BillingClient", "Please provide a valid SKU type.");
                purchasesResult = new Purchase.PurchasesResult(w.g_3, null);
            } else {
                // The "subs" purchase query is scheduled and awaited for up to 5000 ms. A timeout
                // or cancellation maps to w.n, and any other failure maps to w.k.
                Future future = clientImpl.c(new p(clientImpl, "subs"), 5000L, null);
                try {
                    purchasesResult = (Purchase.PurchasesResult)future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException timeoutException) {
                    purchasesResult = new Purchase.PurchasesResult(w.n, null);
                } catch (Exception exception) {
                    purchasesResult = new Purchase.PurchasesResult(w.k, null);
                }
            }

            responseCode = purchasesResult.b.a;
            if (responseCode == 0) {
                List<Purchase> purchases = purchasesResult.a;
                Iterator<Purchase> success = purchases.iterator();
                boolean prompt;
                while(success.hasNext()) {
                    Purchase purchase = success.next();
                    // Every returned purchase is passed to acknowledgePurchase before the SKU
                    // comparison, including purchases for other products.
                    acknowledgePurchase(purchase);
                    // The match ignores case, so a purchase for "Premium_Month" matches productId
                    // "premium_month".
                    if(purchase.getSku().equalsIgnoreCase(productId)){
                        PublicKey key = this.publicKey;
                        String signedData = purchase.a;
                        String signature = purchase.b;
                        // Starts false so that an InvalidKeyException, which leaves it unchanged,
                        // also counts as not purchased.
                        prompt = false;

                        // verify the purchase signature with the public key
                        byte[] decodedSignature;
                        try {
                            decodedSignature = Base64.decode(signature, 0);
                        } catch (IllegalArgumentException illegalArgumentException) {
                            decodedSignature = null;
                            Log.i("IABUtil/Security", "Base64 decoding failed.");
                        }

                        // When the Base64 decoding fails, or there is no key, prompt stays false
                        // and the purchase is not counted.
                        if (decodedSignature != null && key != null) {
                            try {
                                Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
                                signatureAlgorithm.initVerify(key);
                                signatureAlgorithm.update(signedData.getBytes());
                                if (!signatureAlgorithm.verify(decodedSignature)) {
                                    Log.i("IABUtil/Security", "Signature verification failed.");
                                    prompt = false;
                                } else {
                                    prompt = true;
                                }
                            } catch (NoSuchAlgorithmException exception) {
                                throw new RuntimeException(exception);
                            } catch (InvalidKeyException exception) {
                                Log.i("IABUtil/Security", "Invalid key specification.");
                            } catch (SignatureException exception) {
                                Log.i("IABUtil/Security", "Signature exception.");
                                prompt = false;
                            }
                        }

                        // Returns on the first verified match. A matching purchase with a bad
                        // signature does not stop the search, so a later entry for the same SKU
                        // can still succeed.
                        if (prompt)
                            return true;
                    }
                }
                return false;

            }else{
                System.out.println("Fail:"+responseCode);
            }
        }else{
            System.out.println("Not support ");
        }
        return false;
    }


    /**
     * Requests details for one subscription SKU and always answers through the given listener. A
     * not-ready client gives w.m with a null list.
     */
    public void querySkuDetails(String productId, SkuDetailsResponseListener listener){
        List<String> idList = Collections.singletonList(productId);
        // The singleton list is copied into an ArrayList because the scheduled a0 call takes
        // skuList in that form.
        final ArrayList<String> skuList = new ArrayList<>(idList);

        final BillingClientImpl clientImpl = (BillingClientImpl) billingClient;

        BillingResult result;
        if (!clientImpl.isReady()) {
            result = w.m;
        } else if (TextUtils.isEmpty("subs")) {
            zzb.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = w.g_3;
        } else {
            // A non-null Future makes the method return without calling the listener itself. A
            // null one falls back to clientImpl.e() with a null list.
            if (clientImpl.c(new a0(clientImpl, "subs", skuList, null, listener), 30000L, new c0(listener)) != null)
                return;
            result = clientImpl.e();
        }
        listener.onSkuDetailsResponse(result, null);
    }

}
