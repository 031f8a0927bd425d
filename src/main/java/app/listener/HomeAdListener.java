package app.listener;

import app.activity.ActivityStack;

import com.bridedex.master.uis.FMHomeActivity;
import com.google.android.gms.ads.AdListener;

/**
 * ad closed, finish all activities
 */
public class HomeAdListener extends AdListener {
    public final FMHomeActivity activity;

    public HomeAdListener(FMHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Load results are ignored; only closing the ad has an effect.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
        // Closing the ad finishes every tracked activity and then this one, which ends the visible
        // app.
        ActivityStack.finishAll();
        activity.finish();
    }
}
