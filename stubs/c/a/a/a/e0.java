// Stand-in for Play Billing's shrunk acknowledge task (not the real library): acknowledges a
// purchase token with the store and answers the listener on the main thread.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;

public class e0 implements Callable<Void> {
    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgePurchaseResponseListener listener;

    public e0(BillingClientImpl client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result;
        try {
            Bundle answer = client.f.acknowledgePurchase(params.a);
            result = w.a(zzb.zza(answer, "BillingClient"), zzb.zzb(answer, "BillingClient"));
        } catch (Exception exception) {
            zzb.zzb("BillingClient", "Error acknowledge purchase: " + exception);
            result = w.m;
        }
        final BillingResult answer = result;
        client.post(() -> listener.onAcknowledgePurchaseResponse(answer));
        return null;
    }
}
