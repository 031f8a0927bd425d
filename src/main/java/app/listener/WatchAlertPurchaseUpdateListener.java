package app.listener;

import c.a.a.a.g;
import c.a.a.a.k;
import c.a.a.a.l;

import com.bridedex.master.uis.WatchAlertActivity;

import java.util.List;

public class WatchAlertPurchaseUpdateListener implements l {
    public final WatchAlertActivity activity;

    public WatchAlertPurchaseUpdateListener(WatchAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g billingResult, List<k> list) {
        if (billingResult.a == 0) {
            for (k skuDetails : list) {
                // Matching ignores case. The listener is set before launching so the purchase
                // result reaches this activity.
                if(skuDetails.a().equalsIgnoreCase("fontsmaster199.99")){
                    activity.billingHelper.listener = activity.purchaseListener;
                    activity.billingHelper.launchBillingFlow(activity, skuDetails);
                }
            }
        }
    }
}
