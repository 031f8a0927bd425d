package app.listener;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.bridedex.master.uis.StepTrialActivity;

public class StepInputSettingsListener implements View.OnClickListener {
    public final StepTrialActivity activity;

    public StepInputSettingsListener(StepTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as InputSettingsListener, but for the step trial screen.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        activity.startActivity(intent);
    }
}
