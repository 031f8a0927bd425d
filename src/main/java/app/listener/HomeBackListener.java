package app.listener;

import android.view.View;

import com.bridedex.master.uis.FMRemainingAlertActivity;

/**
 * back button
 */
public class HomeBackListener implements View.OnClickListener {
    public final FMRemainingAlertActivity activity;

    public HomeBackListener(FMRemainingAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Acts exactly like the system back key, so any onBackPressed override in the activity
        // applies.
        activity.onBackPressed();
    }
}
