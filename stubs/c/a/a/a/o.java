// Stand-in for Play Billing's shrunk buy-intent task with extra params (not the real library).
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class o implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails sku;
    private final String type;
    private final Bundle extraParams;

    public o(BillingClientImpl client, int apiVersion, SkuDetails sku, String type, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.sku = sku;
        this.type = type;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        // Ignores apiVersion, which Play Billing passes to the store.
        return client.f.getBuyIntent(client.e.getPackageName(), sku.getSku(), type, extraParams);
    }
}
