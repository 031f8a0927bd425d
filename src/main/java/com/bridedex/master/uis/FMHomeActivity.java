/*
 * Home screen reached once the SKU is purchased. Tapping layout_choose opens the system keyboard
 * picker, and an AdMob interstitial is loaded as soon as the screen is created. Back shows that
 * interstitial if it has loaded; otherwise it clears the ActivityStack and finishes.
 */
package com.bridedex.master.uis;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.activity.ActivityStack;
import app.activity.BaseActivity;
import app.listener.AdInitListener;
import app.listener.HomeAdListener;
import app.listener.InputMethodPickerListener;

import com.bridedex.master.turnon.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class FMHomeActivity extends BaseActivity implements View.OnClickListener {

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // light status bar, layout drawn behind it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag pair requests dark status-bar icons and lets content extend under the bar;
            // the light-status-bar flag exists only from API 23 (M), hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        applyImmersiveWindow(this);

        findViewById(R.id.layout_choose).setOnClickListener(new InputMethodPickerListener(this));

        // Initiate the Mobile Ads SDK
        MobileAds.initialize(this, new AdInitListener(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_app_chaye));
        interstitialAd.setAdListener(new HomeAdListener(this));
        // Loading starts at creation so an ad may already be ready when back is pressed;
        // HomeAdListener is attached before the load so it receives the ad's events.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // When no ad has loaded yet, back exits at once instead of waiting for one.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            ActivityStack.clear();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
    }
}
