package app.listener;

import app.billing.PriceHolder;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.bridedex.master.uis.StepTrialActivity;

import java.util.List;

public class StepTrialPriceListener implements SkuDetailsResponseListener {
    public final StepTrialActivity activity;

    public StepTrialPriceListener(StepTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // Only response code 0 is handled; on failure the cached price stays unchanged.
        if (billingResult.a == 0) {
            System.out.println( " queryServicePrice size=" + list.size());
            for (SkuDetails skuDetails : list) {
                // Matching ignores case. The shared price is written before the screen refreshes,
                // so it shows the new value.
                if (skuDetails.getSku().equalsIgnoreCase("fontsmaster199.99")) {
                    PriceHolder.price = skuDetails.b.optString("price");
                    StepTrialActivity.refreshPrice(activity);
                    System.out.println("Service price = " + PriceHolder.price);
                }
            }
        }
    }
}
