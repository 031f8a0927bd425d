package app.listener;

import android.view.View;

import com.bridedex.master.uis.StartTrialActivity;

/**
 * turn on trial
 */
public class StartTrialPurchaseListener implements View.OnClickListener {
    public final StartTrialActivity activity;

    public StartTrialPurchaseListener(StartTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Purchase starts with a details query; billing is launched only from the callback once
        // the SKU comes back.
        activity.billingHelper.querySkuDetails("fontsmaster199.99", new StartTrialPurchaseUpdateListener(activity));
    }
}
