package app.listener;

import android.view.View;

import com.bridedex.master.uis.StartTrialActivity;

public class StartTrialCloseListener implements View.OnClickListener {
    public final StartTrialActivity activity;

    public StartTrialCloseListener(StartTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The picker is shown first, then plan 2 is selected on the same activity.
        StartTrialActivity.openInputMethodPicker(activity);
        activity.selectPlan(2);
    }
}
