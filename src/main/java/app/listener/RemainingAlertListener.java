package app.listener;

import android.view.View;

import com.bridedex.master.uis.FMRemainingAlertActivity;

public class RemainingAlertListener implements View.OnClickListener {
    public final FMRemainingAlertActivity activity;

    public RemainingAlertListener(FMRemainingAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All handling is delegated to the activity's static helper, with this activity passed in.
        FMRemainingAlertActivity.openSubscriptionSettings(activity);
    }
}
