// Stand-in for Play Billing's shrunk buy-intent task that replaces an owned SKU (not the real
// library).
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class n implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final BillingFlowParams params;
    private final SkuDetails sku;

    public n(BillingClientImpl client, BillingFlowParams params, SkuDetails sku) {
        this.client = client;
        this.params = params;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        Bundle extraParams = new Bundle();
        extraParams.putString("skuToReplace", params.c);
        return client.f.getBuyIntent(client.e.getPackageName(), sku.getSku(), sku.getType(), extraParams);
    }
}
