/*
 * Alert screen for a subscription in account hold. It is opened with the boolean extra "setting":
 * true shows the reminder text together with a button that opens the Play subscriptions page, and
 * false shows the resolved text and hides the button. When the user comes back from that page,
 * onActivityResult checks the purchase again; if the stored state is ACCOUNT_HOLD, it marks the
 * state SUCCESS and switches to the resolved view.
 */
package com.bridedex.master.uis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.activity.ActivityStack;
import app.activity.BaseActivity;
import app.billing.BillingManager;
import app.listener.HomeBackListener;
import app.listener.RemainingAlertListener;

import com.bridedex.master.turnon.FMApplication;
import com.bridedex.master.turnon.R;

public class FMRemainingAlertActivity extends BaseActivity {

    public boolean fromSettings = false;
    public BillingManager billingHelper;

    public TextView contentView;
    public TextView settingButton;

    public static void openSubscriptionSettings(FMRemainingAlertActivity activity) {
        // The #### and @@@@ markers in the template are replaced with the SKU and then with this
        // app's package name.
        String url = "https://play.google.com/store/account/subscriptions?sku=####&package=@@@@"
                .replace("####", "fontsmaster199.99")
                .replace("@@@@", activity.getApplication().getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // onActivityResult does not check request code 100, so it rechecks the purchase on any
        // returning result.
        activity.startActivityForResult(i, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FMApplication appHolder = (FMApplication)getApplication();
        String state = appHolder.getSubscribeState();
        // billingHelper is the BillingManager.instance captured in onCreate, so the splash screen
        // must have created it before this activity opens.
        boolean active = billingHelper.isSkuPurchased("fontsmaster199.99");
        // Both conditions are needed: an active purchase alone does not change the state unless it
        // was ACCOUNT_HOLD.
        if (active && state.equalsIgnoreCase("ACCOUNT_HOLD")) {
            appHolder.setSubscribeState("SUCCESS");
            updateReminderView(false);
        }

        System.out.println("checkSubscribeState reult ==" + active);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_remaining);

        fromSettings = getIntent().getBooleanExtra("setting", false);
        billingHelper = BillingManager.instance;

        applyImmersiveWindow(this);

        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.to_top_in);
        findViewById(R.id.layout_dialog).setAnimation(mAnimation);

        findViewById(R.id.img_close).setOnClickListener(new HomeBackListener(this));

        settingButton =  findViewById(R.id.tv_setting);
        settingButton.setOnClickListener(new RemainingAlertListener(this));
        contentView = findViewById(R.id.tv_content);

        updateReminderView(fromSettings);
    }

    @Override
    public void onBackPressed() {
        // Back only clears the ActivityStack and does not call super, so this method itself does
        // not finish the activity.
        ActivityStack.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void updateReminderView(boolean fromSubscription) {
        if (fromSubscription) {
            settingButton.setVisibility(View.VISIBLE);
            contentView.setText(R.string.fm_reminding_content);
        } else {
            contentView.setText(R.string.fm_reminding_resolved);
            settingButton.setVisibility(View.GONE);
        }
    }
}
