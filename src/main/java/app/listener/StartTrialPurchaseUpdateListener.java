package app.listener;

import c.a.a.a.g;
import c.a.a.a.k;
import c.a.a.a.l;

import com.bridedex.master.uis.StartTrialActivity;

import java.util.List;

public class StartTrialPurchaseUpdateListener implements l {
    public final StartTrialActivity activity;

    public StartTrialPurchaseUpdateListener(StartTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g billingResult, List<k> list) {
        // On a non-zero code nothing happens, so a failed query gives the user no feedback.
        if (billingResult.a == 0) {
            for (k skuDetails : list) {
                if(skuDetails.a().equalsIgnoreCase("fontsmaster199.99")){
                    // The purchase listener is set before launching, so the result goes to this
                    // activity.
                    activity.billingHelper.listener = activity.purchaseListener;
                    activity.billingHelper.launchBillingFlow(activity, skuDetails);
                }
            }
        }
    }
}
