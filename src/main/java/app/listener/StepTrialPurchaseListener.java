package app.listener;

import android.view.View;

import com.bridedex.master.uis.StepTrialActivity;

/**
 * turn on trial
 */
public class StepTrialPurchaseListener implements View.OnClickListener {
    public final StepTrialActivity activity;

    public StepTrialPurchaseListener(StepTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same SKU as the other screens; billing starts only after the details come back.
        activity.billingHelper.querySkuDetails("fontsmaster199.99", new StepTrialPurchaseUpdateListener(activity));
    }
}
