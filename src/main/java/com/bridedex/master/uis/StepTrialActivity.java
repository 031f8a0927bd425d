/*
 * Two-row trial screen. The switch row is handled by StepInputSettingsListener and the start row
 * by StepTrialPurchaseListener, which works toward the SKU "fontsmaster199.99". onResume
 * highlights the switch row and moves the highlight to the start row when this app's input method
 * is enabled. Price display, purchase handling and the redirect to the alert screen based on the
 * stored subscription state follow the same rules as StartTrialActivity.
 */
package com.bridedex.master.uis;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activity.BaseActivity;
import app.billing.BillingManager;
import app.billing.PriceHolder;
import app.billing.PurchaseListener;
import app.listener.StepInputSettingsListener;
import app.listener.StepTrialBackListener;
import app.listener.StepTrialPriceListener;
import app.listener.StepTrialPurchaseListener;

import com.android.billingclient.api.Purchase;
import com.bridedex.master.turnon.FMApplication;
import com.bridedex.master.turnon.R;

import java.util.List;

public class StepTrialActivity extends BaseActivity {
    public View switchLayout;
    public ImageView switchIcon;
    public ImageView flashIcon1;
    public TextView switchText;
    public View startLayout;
    public ImageView startIcon;
    public ImageView flashIcon2;
    public TextView startText;
    public BillingManager billingHelper;

    public PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onPurchaseResult(int responseCode, List<Purchase> purchases) {
            // Same handling as the three-step screen: code 0 (OK) with a matching purchase sets
            // subscribed, and code 1 (USER_CANCELED) goes back to the watch-alert screen.
            if (responseCode == 0) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSku().equalsIgnoreCase("fontsmaster199.99")) {
                            FMApplication.subscribed = true;
                        }
                    }
                }
            } else if (1 == responseCode) {
                onBackPressed();
            }
        }
    };

    public static void refreshPrice(StepTrialActivity activity) {
        activity.showPrice();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyImmersiveWindow(this);

        setContentView(R.layout.activity_step_trial);

        // BillingManager.instance is used without a null check, so the splash screen must have
        // created it before this screen opens.
        billingHelper = BillingManager.instance;
        billingHelper.querySkuDetails("fontsmaster199.99", new StepTrialPriceListener(this));

        findViewById(R.id.img_exit).setOnClickListener(new StepTrialBackListener(this));

        ImageView imageView = findViewById(R.id.img_input);
        // screenHeight comes from BaseActivity. Below 1440 the illustration gets 40dp side
        // margins, converted to pixels with the display density; for example, 40dp becomes 120px
        // at density 3.0.
        if (screenHeight < 1440) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
            params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, getResources().getDisplayMetrics());
            params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, getResources().getDisplayMetrics());
            imageView.setLayoutParams(params);
        }

        switchLayout = findViewById(R.id.layout_switch);
        switchLayout.setOnClickListener(new StepInputSettingsListener(this));
        switchText = findViewById(R.id.tv_switch);
        switchIcon = findViewById(R.id.img_switch);
        flashIcon1 = findViewById(R.id.img_flash1);
        // Both flash icons start hidden, and onResume shows the one for the current step.
        flashIcon1.setVisibility(View.GONE);

        startLayout = findViewById(R.id.layout_start);
        startLayout.setOnClickListener(new StepTrialPurchaseListener(this));
        startText = findViewById(R.id.tv_start);
        startIcon = findViewById(R.id.img_start);
        flashIcon2 = findViewById(R.id.img_flash2);
        flashIcon2.setVisibility(View.GONE);

        showPrice();

        // UI switch by user's store Subscribe State
        FMApplication appHolder = (FMApplication)getApplication();
        String state = appHolder.getSubscribeState();
        // ACCOUNT_HOLD opens the alert in reminder mode; HAVE_SOLVED opens it in resolved mode and
        // then stores SUCCESS, so the resolved notice is shown only once.
        if (state.equalsIgnoreCase("ACCOUNT_HOLD")) {
            launchActivityWithExtra(FMRemainingAlertActivity.class, "setting", true);
        } else if (state.equalsIgnoreCase("HAVE_SOLVED")) {
            launchActivityWithExtra(FMRemainingAlertActivity.class, "setting", false);
            appHolder.setSubscribeState("SUCCESS");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();

        // Reset UI

        switchLayout.setBackgroundResource(R.drawable.btn_default_selector);
        switchText.setTextColor(getResources().getColor(R.color.colorWhite));
        switchIcon.setVisibility(View.INVISIBLE);
        flashIcon1.setVisibility(View.VISIBLE);
        flashIcon1.setAnimation(AnimationUtils.loadAnimation(this, R.anim.flash));

        startLayout.setBackgroundResource(R.drawable.shape_btn_unenable);
        startText.setTextColor(getResources().getColor(R.color.colorTheme));
        startIcon.setVisibility(View.INVISIBLE);
        flashIcon2.setVisibility(View.GONE);
        flashIcon2.setAnimation(null);

        // Each resume first restores the switch-row look, and this loop overrides it when an
        // enabled input method id contains the process name, so disabling the keyboard reverts the
        // screen.
        for (InputMethodInfo inputMethod : inputMethods) {
            if (inputMethod.getId().contains(getApplicationInfo().processName)) {
                // our keyboard is enabled: highlight the start step
                switchLayout.setBackgroundResource(R.drawable.shape_btn_unenable);
                switchText.setTextColor(getResources().getColor(R.color.colorTheme));
                switchIcon.setVisibility(View.VISIBLE);
                flashIcon1.setVisibility(View.GONE);
                flashIcon1.setAnimation(null);

                startLayout.setBackgroundResource(R.drawable.btn_default_selector);
                startText.setTextColor(getResources().getColor(R.color.colorWhite));
                // startIcon stays invisible in both states, while switchIcon becomes visible once
                // the first step is done.
                startIcon.setVisibility(View.INVISIBLE);
                flashIcon2.setVisibility(View.VISIBLE);
                flashIcon2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.flash));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it opens WatchAlertActivity on top of it.
        launchActivity(WatchAlertActivity.class);
    }

    /**
     * Replaces the #### marker in the step_subscribe string with the current PriceHolder.price.
     */
    public final void showPrice() {
        ((TextView) findViewById(R.id.tv_subscribe_price))
                .setText(getString(R.string.step_subscribe).replace("####", PriceHolder.price));
    }
}
