/*
 * Three-step trial screen whose last step subscribes to the SKU "fontsmaster199.99". Each step is
 * a row whose views sit at the same index in five parallel arrays, and each row gets its own click
 * listener. selectPlan highlights and enables one row while greying out and disabling the others.
 * onResume starts at step 0 and moves to step 1 when this app's input method is enabled. The price
 * text comes from PriceHolder.price, and refreshPrice lets outside callers redraw it.
 * purchaseListener sets the global subscribed flag when a matching purchase arrives.
 */
package com.bridedex.master.uis;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.BaseActivity;
import app.billing.BillingManager;
import app.billing.PriceHolder;
import app.billing.PurchaseListener;
import app.listener.InputSettingsListener;
import app.listener.StartTrialBackListener;
import app.listener.StartTrialCloseListener;
import app.listener.StartTrialPriceListener;
import app.listener.StartTrialPurchaseListener;

import com.android.billingclient.api.Purchase;
import com.bridedex.master.turnon.FMApplication;
import com.bridedex.master.turnon.R;

import java.util.List;

public class StartTrialActivity extends BaseActivity {

    /**
     * Parallel arrays indexed by step 0 to 2; selectPlan assumes all three slots are filled, which
     * onCreate does before onResume runs.
     */
    public View[] buttonLayouts = new View[3];
    public TextView[] itemTitles = new TextView[3];
    public TextView[] itemLabels = new TextView[3];
    public ImageView[] rightIcons = new ImageView[3];
    public ImageView[] flashIcons = new ImageView[3];
    public BillingManager billingHelper;
    public int closeCount = 0;

    public PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onPurchaseResult(int responseCode, List<Purchase> purchases) {
            // In Play Billing, code 0 is OK and code 1 is USER_CANCELED; a cancel goes through
            // onBackPressed to the watch-alert screen.
            if (responseCode == 0) {
                if (purchases != null) {
                    // Only purchases of this SKU set the flag; other SKUs in the list are ignored,
                    // and nothing here clears it.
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

    public static void openInputMethodPicker(StartTrialActivity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyImmersiveWindow(this);

        setContentView(R.layout.activity_start_trial);

        billingHelper = BillingManager.instance;
        // BillingManager.instance is read without a null check, so the splash screen must have
        // created it first.
        billingHelper.querySkuDetails("fontsmaster199.99", new StartTrialPriceListener(this));

        // close
        findViewById(R.id.img_close).setOnClickListener(new StartTrialBackListener(this));

        // step 1
        showPrice();
        buttonLayouts[0] = findViewById(R.id.layout_btn1);
        buttonLayouts[0].setOnClickListener(new InputSettingsListener(this));
        itemTitles[0] = findViewById(R.id.tv_item1);
        itemLabels[0] = findViewById(R.id.tv_item1_label);
        rightIcons[0] = findViewById(R.id.img_right1);
        flashIcons[0] = findViewById(R.id.img_flash1);

        // step 2
        buttonLayouts[1] = findViewById(R.id.layout_btn2);
        buttonLayouts[1].setOnClickListener(new StartTrialCloseListener(this));
        // Steps 2 and 3 start disabled; the selectPlan call in onResume decides their actual
        // state.
        buttonLayouts[1].setEnabled(false);
        itemTitles[1] = findViewById(R.id.tv_item2);
        itemLabels[1] = findViewById(R.id.tv_item2_label);
        rightIcons[1] = findViewById(R.id.img_right2);
        flashIcons[1] = findViewById(R.id.img_flash2);
        flashIcons[1].setVisibility(View.GONE);

        //step 3
        buttonLayouts[2] = findViewById(R.id.layout_btn3);
        buttonLayouts[2].setOnClickListener(new StartTrialPurchaseListener(this));
        buttonLayouts[2].setEnabled(false);
        itemTitles[2] = findViewById(R.id.tv_item3);
        itemLabels[2] = findViewById(R.id.tv_item3_label);
        rightIcons[2] = findViewById(R.id.img_right3);
        flashIcons[2] = findViewById(R.id.img_flash3);
        flashIcons[2].setVisibility(View.GONE);

        TextView textView = findViewById(R.id.tv_note);
        // Lets the note TextView scroll by touch without a surrounding ScrollView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // UI switch by user's store Subscribe State
        FMApplication appHolder = (FMApplication)getApplication();
        String state = appHolder.getSubscribeState();
        // ACCOUNT_HOLD opens the alert in reminder mode and leaves the state as it is. HAVE_SOLVED
        // opens the alert in resolved mode and then stores SUCCESS, so the resolved notice is
        // shown only once.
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
        selectPlan(0);

        // The process name defaults to the package name, so a matching id means this app's input
        // method is enabled. Because the UI is reset to step 0 first, disabling the keyboard in
        // settings moves the user back a step on return.
        for (InputMethodInfo inputMethod : inputMethods) {
            if (inputMethod.getId().contains(getApplicationInfo().processName)) {
                // our keyboard is enabled: move to the next step
                selectPlan(1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it opens WatchAlertActivity on top of it.
        launchActivity(WatchAlertActivity.class);
    }

    /**
     * An index outside 0 to 2 leaves every row disabled and greyed out.
     */
    public final void selectPlan(int index) {

        for (int i = 0; i < 3; ++i) {
            if (index == i) {
                buttonLayouts[i].setEnabled(true);
                buttonLayouts[i].setBackgroundResource(R.drawable.btn_default_selector);
                itemTitles[i].setTextColor(getResources().getColor(R.color.colorWhite));
                itemLabels[i].setTextColor(getResources().getColor(R.color.color_gray));
                flashIcons[i].setVisibility(View.VISIBLE);
                // setAnimation only attaches the flash animation, and it starts when the view is
                // next drawn.
                flashIcons[i].setAnimation(AnimationUtils.loadAnimation(this, R.anim.flash));
            } else {
                buttonLayouts[i].setEnabled(false);
                buttonLayouts[i].setBackgroundResource(R.drawable.shape_btn_unenable);
                itemTitles[i].setTextColor(getResources().getColor(R.color.colorTheme));
                itemLabels[i].setTextColor(getResources().getColor(R.color.colorTheme_t));
                flashIcons[i].setVisibility(View.GONE);
                flashIcons[i].setAnimation(null);
            }
        }
    }

    public static void refreshPrice(StartTrialActivity activity) {
        activity.showPrice();
    }

    /**
     * Replaces the #### marker in the start_price string with the current PriceHolder.price each
     * time it is called.
     */
    public final void showPrice() {
        ((TextView) findViewById(R.id.tv_subscribe))
                .setText(getString(R.string.start_price).replace("####", PriceHolder.price));
    }
}
