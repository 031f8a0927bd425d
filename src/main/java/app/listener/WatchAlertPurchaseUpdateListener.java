package app.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.bridedex.master.uis.WatchAlertActivity;

import java.util.List;

public class WatchAlertPurchaseUpdateListener implements SkuDetailsResponseListener {
    public final WatchAlertActivity activity;

    public WatchAlertPurchaseUpdateListener(WatchAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if (billingResult.a == 0) {
            for (SkuDetails skuDetails : list) {
                // Matching ignores case. The listener is set before launching so the purchase
                // result reaches this activity.
                if(skuDetails.getSku().equalsIgnoreCase("fontsmaster199.99")){
                    activity.billingHelper.listener = activity.purchaseListener;
                    activity.billingHelper.launchBillingFlow(activity, skuDetails);
                }
            }
        }
    }
}
