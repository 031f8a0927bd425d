/*
 * Offers a rewarded video ad as the way past the subscription, with subscribe and close buttons
 * beside it. onCreate starts the single ad load and wires the buttons. The watch button shows a
 * loaded ad, reports the failure once adFailed is set, or else sets waitingForAd and shows the
 * spinner until the load ends. Earning the reward opens home and finishes this screen.
 * purchaseListener marks the app subscribed when a successful result holds the app's subscription,
 * and closes the alert on code 1.
 */
package com.bridedex.master.uis;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.activity.BaseActivity;
import app.billing.BillingManager;
import app.billing.PurchaseListener;
import app.listener.WatchAlertBackListener;
import app.listener.WatchAlertInitListener;
import app.listener.WatchAlertPurchaseListener;
import app.listener.WatchAlertRewardedListener;

import com.android.billingclient.api.Purchase;
import com.bridedex.master.turnon.FMApplication;
import com.bridedex.master.turnon.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import java.util.List;

/**
 * Offers a rewarded video in place of the subscription: watching it opens home.
 */
public class WatchAlertActivity extends BaseActivity {

    /**
     * This comes from the shared BillingManager.instance, so that instance should exist before the
     * screen is created; the tests set it first.
     */
    public BillingManager billingHelper;
    public RewardedAd rewardedAd;
    /**
     * This is set when watch is pressed before the ad has loaded, so a load that finishes later
     * can show the ad; showRewardedAd clears it.
     */
    public boolean waitingForAd = false;
    /**
     * Once this is true, watch presses only report that no video exists, because this screen never
     * requests a second ad.
     */
    public boolean adFailed = false;
    public View loadingView;

    public PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onPurchaseResult(int responseCode, List<Purchase> purchases) {
            // Code 0 is the billing library's OK. Any returned purchase of the app's subscription
            // SKU sets the process-wide subscribed flag; other SKUs are ignored.
            if (responseCode == 0) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSku().equalsIgnoreCase("fontsmaster199.99")) {
                            FMApplication.subscribed = true;
                        }
                    }
                }
            } else if (1 == responseCode) {
                // Code 1 is the user cancelling the buy flow, which closes this alert.
                onBackPressed();
            }
        }
    };

    /**
     * Tells the user that no video can be shown now; the alert stays open for subscribing.
     */
    public static void onAdUnavailable(WatchAlertActivity activity) {
        Toast.makeText(activity, R.string.watch_no_video, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyImmersiveWindow(this);

        setContentView(R.layout.activity_watch_alert);

        billingHelper = BillingManager.instance;

        // Initialisation and loading both finish asynchronously. Their listeners receive this
        // activity so they can update its fields and views when they complete.
        MobileAds.initialize(this, new WatchAlertInitListener(this));
        // The ad unit id comes from resources. A RewardedAd object loads at most one ad.
        rewardedAd = new RewardedAd(this, getString(R.string.ad_rewarded));
        rewardedAd.loadAd(new AdRequest.Builder().build(), new WatchAlertRewardedListener(this));

        loadingView = findViewById(R.id.progress_loading);
        // The spinner stays hidden until watch is pressed while the ad is still loading.
        loadingView.setVisibility(View.GONE);

        findViewById(R.id.img_close).setOnClickListener(new WatchAlertBackListener(this));
        findViewById(R.id.tv_subscribe).setOnClickListener(new WatchAlertPurchaseListener(this));
        findViewById(R.id.tv_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a loaded ad; otherwise waits for it, unless its load already failed.
                if (rewardedAd.isLoaded()) {
                    showRewardedAd();
                } else if (adFailed) {
                    onAdUnavailable(WatchAlertActivity.this);
                } else {
                    waitingForAd = true;
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the loaded ad; once the reward is earned, home opens and the alert closes.
     */
    public void showRewardedAd() {
        // The waiting state and spinner are reset before showing, whether the call came from the
        // button or from a load that just finished.
        waitingForAd = false;
        loadingView.setVisibility(View.GONE);
        rewardedAd.show(this, new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // Home opens only when the reward is earned; closing the ad early leaves this
                // alert open.
                launchActivity(FMHomeActivity.class);
                finish();
            }
        });
    }

    /**
     * Finishing here skips the default back handling. purchaseListener also comes here when a buy
     * is cancelled.
     */
    @Override
    public void onBackPressed() {
        // back to the trial screen
        finish();
    }
}
