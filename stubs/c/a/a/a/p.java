// Stand-in for Play Billing's shrunk purchases query (not the real library): the owned purchases
// of a type, as the store lists them.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;

public class p implements Callable<Purchase.PurchasesResult> {
    private final BillingClientImpl client;
    private final String type;

    public p(BillingClientImpl client, String type) {
        this.client = client;
        this.type = type;
    }

    @Override
    public Purchase.PurchasesResult call() {
        try {
            // Only one page here; Play Billing follows the continuation token.
            Bundle answer = client.f.getPurchases(type);
            int code = zzb.zza(answer, "BillingClient");
            return new Purchase.PurchasesResult(w.a(code, zzb.zzb(answer, "BillingClient")),
                    code == 0 ? BillingClientImpl.purchases(answer) : null);
        } catch (Exception exception) {
            zzb.zzb("BillingClient", "Got exception trying to get purchases: " + exception);
            return new Purchase.PurchasesResult(w.m, null);
        }
    }
}
