package app.listener;

import com.bridedex.master.uis.FMHomeActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Init AdMob listener
 */
public class AdInitListener implements OnInitializationCompleteListener {
    public final FMHomeActivity activity;

    public AdInitListener(FMHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty on purpose: nothing waits on AdMob initialisation, so the status is ignored.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
