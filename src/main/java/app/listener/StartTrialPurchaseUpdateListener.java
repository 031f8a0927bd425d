package app.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.bridedex.master.uis.StartTrialActivity;

import java.util.List;

public class StartTrialPurchaseUpdateListener implements SkuDetailsResponseListener {
    public final StartTrialActivity activity;

    public StartTrialPurchaseUpdateListener(StartTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // On a non-zero code nothing happens, so a failed query gives the user no feedback.
        if (billingResult.a == 0) {
            for (SkuDetails skuDetails : list) {
                if(skuDetails.getSku().equalsIgnoreCase("fontsmaster199.99")){
                    // The purchase listener is set before launching, so the result goes to this
                    // activity.
                    activity.billingHelper.listener = activity.purchaseListener;
                    activity.billingHelper.launchBillingFlow(activity, skuDetails);
                }
            }
        }
    }
}
