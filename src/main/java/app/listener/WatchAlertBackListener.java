package app.listener;

import android.view.View;

import com.bridedex.master.uis.WatchAlertActivity;

/**
 * back button
 */
public class WatchAlertBackListener implements View.OnClickListener {
    public final WatchAlertActivity activity;

    public WatchAlertBackListener(WatchAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as the system back key.
        activity.onBackPressed();
    }
}
