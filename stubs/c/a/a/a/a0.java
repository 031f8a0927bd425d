// Stand-in for Play Billing's shrunk SKU details task (not the real library): asks the store and
// answers the listener on the main thread.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class a0 implements Callable<Void> {
    private final BillingClientImpl client;
    private final String type;
    private final ArrayList<String> skus;
    private final SkuDetailsResponseListener listener;

    public a0(BillingClientImpl client, String type, ArrayList<String> skus, Object unused, SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        try {
            // All SKUs go to the store in one call here; Play Billing sends them in batches of 20.
            Bundle answer = client.f.getSkuDetails(client.e.getPackageName(), type, skus);
            int code = zzb.zza(answer, "BillingClient");
            List<SkuDetails> details = null;
            if (code == 0) {
                details = new ArrayList<>();
                for (String json : answer.getStringArrayList("DETAILS_LIST")) {
                    details.add(new SkuDetails(json));
                }
            }
            answer(w.a(code, zzb.zzb(answer, "BillingClient")), details);
        } catch (Exception exception) {
            zzb.zzb("BillingClient", "querySkuDetailsAsync got an exception: " + exception);
            answer(w.m, null);
        }
        return null;
    }

    private void answer(BillingResult result, List<SkuDetails> details) {
        client.post(() -> listener.onSkuDetailsResponse(result, details));
    }
}
