package app.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.bridedex.master.uis.StepTrialActivity;

import java.util.List;

public class StepTrialPurchaseUpdateListener implements SkuDetailsResponseListener {
    public final StepTrialActivity activity;

    public StepTrialPurchaseUpdateListener(StepTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // On a non-zero code nothing happens.
        if (billingResult.a == 0) {
            for (SkuDetails skuDetails : list) {
                if(skuDetails.getSku().equalsIgnoreCase("fontsmaster199.99")){
                    // The purchase listener must be set before the flow is launched, or the result
                    // goes to the wrong handler.
                    activity.billingHelper.listener = activity.purchaseListener;
                    activity.billingHelper.launchBillingFlow(activity, skuDetails);
                }
            }
        }
    }
}
