package app.listener;

import android.util.Log;
import android.view.View;

import com.bridedex.master.uis.WatchAlertActivity;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Rewarded ad load callback
 */
public class WatchAlertRewardedListener extends RewardedAdLoadCallback {
    public final WatchAlertActivity activity;

    public WatchAlertRewardedListener(WatchAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded() {
        Log.i("WatchAlertActivity", "onRewardedAdLoaded");
        // The ad is shown only if the user is already waiting; otherwise it stays loaded until it
        // is asked for.
        if (activity.waitingForAd) activity.showRewardedAd();
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Log.i("WatchAlertActivity", "onRewardedAdFailedToLoad");
        // Codes 0 to 3 are logged by name; any other code is not logged, but it is still treated
        // as a failure below.
        if(errorCode == 0) {
            Log.i("WatchAlertActivity", "onRewardedAdFailedToLoad===ERROR_CODE_INTERNAL_ERROR");
        }else if(1 == errorCode) {
            Log.i("WatchAlertActivity", "onRewardedAdFailedToLoad===ERROR_CODE_INVALID_REQUEST");
        }else if(2 == errorCode) {
            Log.i("WatchAlertActivity", "onRewardedAdFailedToLoad===ERROR_CODE_NETWORK_ERROR");
        }else if(3 == errorCode) {
            Log.i("WatchAlertActivity", "onRewardedAdFailedToLoad===ERROR_CODE_NO_FILL");
        }
        // The flag is set even when nobody is waiting, so a later request can tell the load
        // already failed.
        activity.adFailed = true;
        if (activity.waitingForAd) {
            // The spinner is hidden before the fallback runs, so it cannot stay on screen.
            activity.loadingView.setVisibility(View.GONE);
            WatchAlertActivity.onAdUnavailable(activity);
        }
    }
}
