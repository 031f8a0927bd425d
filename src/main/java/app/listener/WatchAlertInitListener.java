package app.listener;

import com.bridedex.master.uis.WatchAlertActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Init AdMob listener
 */
public class WatchAlertInitListener implements OnInitializationCompleteListener {
    public final WatchAlertActivity activity;

    public WatchAlertInitListener(WatchAlertActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: initialisation status is not used, and ad loading does not wait on it.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
