package app.listener;

import android.view.View;

import com.bridedex.master.uis.StepTrialActivity;

public class StepTrialBackListener implements View.OnClickListener {
    public final StepTrialActivity activity;

    public StepTrialBackListener(StepTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as the system back key for this screen.
        activity.onBackPressed();
    }
}
