package app.listener;

import android.view.View;

import com.bridedex.master.uis.StartTrialActivity;

public class StartTrialBackListener implements View.OnClickListener {
    public final StartTrialActivity activity;

    public StartTrialBackListener(StartTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The counter is never reset here, so every third press leaves: 3, 6, 9 and so on.
        activity.closeCount++;
        if(activity.closeCount % 3 == 0) activity.onBackPressed();
    }
}
