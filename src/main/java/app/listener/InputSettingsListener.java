package app.listener;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.bridedex.master.uis.StartTrialActivity;

/**
 * Start system Language Input Settings
 */
public class InputSettingsListener implements View.OnClickListener {
    public final StartTrialActivity activity;

    public InputSettingsListener(StartTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the system keyboard settings with no data; what happens after returning is up to
        // the activity.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        activity.startActivity(intent);
    }
}
