package app.listener;

import app.billing.PriceHolder;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.bridedex.master.uis.StartTrialActivity;

import java.util.List;

public class StartTrialPriceListener implements SkuDetailsResponseListener {
    public final StartTrialActivity activity;

    public StartTrialPriceListener(StartTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // Only response code 0 is handled; on failure the price stays as it was and nothing is
        // refreshed.
        if (billingResult.a == 0) {
            System.out.println( " queryServicePrice size=" + list.size());
            for (SkuDetails skuDetails : list) {
                // Matching ignores case. PriceHolder.price is shared state, so the last matching
                // entry wins.
                if (skuDetails.getSku().equalsIgnoreCase("fontsmaster199.99")) {
                    // optString returns an empty string rather than throwing when the price field
                    // is missing.
                    PriceHolder.price = skuDetails.b.optString("price");
                    StartTrialActivity.refreshPrice(activity);
                    System.out.println("Service price = " + PriceHolder.price);
                }
            }
        }
    }
}
