package app.listener;

import android.view.View;

import com.bridedex.master.uis.WatchAlertActivity;

/**
 * turn on trial
 */
public class WatchAlertPurchaseListener implements View.OnClickListener {
    public final WatchAlertActivity activity;

    public WatchAlertPurchaseListener(WatchAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same SKU query, whose callback launches the billing flow.
        activity.billingHelper.querySkuDetails("fontsmaster199.99", new WatchAlertPurchaseUpdateListener(activity));
    }
}
