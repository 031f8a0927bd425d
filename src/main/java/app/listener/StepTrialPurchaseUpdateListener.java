package app.listener;

import c.a.a.a.g;
import c.a.a.a.k;
import c.a.a.a.l;

import com.bridedex.master.uis.StepTrialActivity;

import java.util.List;

public class StepTrialPurchaseUpdateListener implements l {
    public final StepTrialActivity activity;

    public StepTrialPurchaseUpdateListener(StepTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g billingResult, List<k> list) {
        // On a non-zero code nothing happens.
        if (billingResult.a == 0) {
            for (k skuDetails : list) {
                if(skuDetails.a().equalsIgnoreCase("fontsmaster199.99")){
                    // The purchase listener must be set before the flow is launched, or the result
                    // goes to the wrong handler.
                    activity.billingHelper.listener = activity.purchaseListener;
                    activity.billingHelper.launchBillingFlow(activity, skuDetails);
                }
            }
        }
    }
}
