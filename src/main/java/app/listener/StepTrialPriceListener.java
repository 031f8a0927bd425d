package app.listener;

import app.billing.PriceHolder;

import c.a.a.a.g;
import c.a.a.a.k;
import c.a.a.a.l;

import com.bridedex.master.uis.StepTrialActivity;

import java.util.List;

public class StepTrialPriceListener implements l {
    public final StepTrialActivity activity;

    public StepTrialPriceListener(StepTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g billingResult, List<k> list) {
        // Only response code 0 is handled; on failure the cached price stays unchanged.
        if (billingResult.a == 0) {
            System.out.println( " queryServicePrice size=" + list.size());
            for (k skuDetails : list) {
                // Matching ignores case. The shared price is written before the screen refreshes,
                // so it shows the new value.
                if (skuDetails.a().equalsIgnoreCase("fontsmaster199.99")) {
                    PriceHolder.price = skuDetails.b.optString("price");
                    StepTrialActivity.refreshPriceStatic(activity);
                    System.out.println("Service price = " + PriceHolder.price);
                }
            }
        }
    }
}
