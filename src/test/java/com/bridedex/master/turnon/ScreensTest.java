/*
 * Walks each screen after the splash with Robolectric. Host launches screens, follows the intents
 * they start and installs the store, and Picker counts picker calls. Each test starts from
 * Host.reset. Tests that need no working purchase build a BillingManager from key text that gives
 * no key, so no purchase verifies there.
 */
package com.bridedex.master.turnon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import app.activity.ActivityStack;
import app.billing.BillingManager;
import app.listener.WatchAlertRewardedListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.InAppBillingService;
import com.bridedex.master.uis.FMHomeActivity;
import com.bridedex.master.uis.FMRemainingAlertActivity;
import com.bridedex.master.uis.StartTrialActivity;
import com.bridedex.master.uis.StepTrialActivity;
import com.bridedex.master.uis.WatchAlertActivity;

import java.security.KeyPair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The app's screens after the splash: the trials, the watch alert, home and the hold reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Picker.class)
public class ScreensTest {
    private FMApplication app;

    @Before
    public void setUp() {
        Host.reset();
        Picker.shown = 0;
        app = (FMApplication) RuntimeEnvironment.getApplication();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void stepTrialShowsThePriceOpensSettingsHighlightsStartAndBackOffersTheAlert() throws Exception {
        Host.installStore("$4.99");
        StepTrialActivity step = Host.open(Host.next(Host.launch(null)));
        // The price appears only after the store answers, so the test polls until the label shows
        // it with the weekly suffix.
        Host.await(() -> text(step, R.id.tv_subscribe_price).contains("$4.99/week"));

        step.findViewById(R.id.layout_switch).performClick();
        // The switch step opens the system's input method settings. The first flash icon marks
        // that step until the keyboard is enabled, and then the second icon takes over.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, Host.next(step).getAction());
        assertEquals(View.VISIBLE, step.flashIcon1.getVisibility());
        assertEquals(View.GONE, step.flashIcon2.getVisibility());
        // Enabling the keyboard and resuming moves the highlight to the start step.
        Host.enableKeyboard(step);
        assertEquals(View.GONE, step.flashIcon1.getVisibility());
        assertEquals(View.VISIBLE, step.flashIcon2.getVisibility());

        // Exit opens the watch alert instead of leaving. From the alert, subscribe starts the
        // billing proxy and close only finishes the alert.
        step.findViewById(R.id.img_exit).performClick();
        WatchAlertActivity alert = Host.open(Host.next(step));
        alert.findViewById(R.id.tv_subscribe).performClick();
        assertEquals(ProxyBillingActivity.class.getName(), name(Host.next(alert)));
        alert.findViewById(R.id.img_close).performClick();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void startTrialWalksItsThreeStepsAndLeavesOnEveryThirdClose() throws Exception {
        Host.installStore("$2.49");
        Host.next(Host.launch(null));
        StartTrialActivity start = Robolectric.buildActivity(StartTrialActivity.class).setup().get();
        Host.await(() -> text(start, R.id.tv_subscribe).contains("$2.49"));
        // Only the first step button is enabled at first; completing a step disables it and
        // enables the next.
        assertTrue(start.buttonLayouts[0].isEnabled());
        assertFalse(start.buttonLayouts[1].isEnabled());

        start.buttonLayouts[0].performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, Host.next(start).getAction());
        Host.enableKeyboard(start);
        assertFalse(start.buttonLayouts[0].isEnabled());
        assertTrue(start.buttonLayouts[1].isEnabled());
        start.buttonLayouts[1].performClick();
        // The second step shows the input method picker.
        assertEquals(1, Picker.shown);
        assertTrue(start.buttonLayouts[2].isEnabled());
        assertFalse(start.buttonLayouts[1].isEnabled());
        start.buttonLayouts[2].performClick();
        assertEquals(ProxyBillingActivity.class.getName(), name(Host.next(start)));

        View close = start.findViewById(R.id.img_close);
        // Close counts its clicks: the first two start nothing, and the third opens the watch
        // alert.
        close.performClick();
        close.performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        close.performClick();
        assertEquals(WatchAlertActivity.class.getName(), name(shadowOf(start).getNextStartedActivity()));
    }

    @Test
    public void trialScreenShowsTheSolvedReminderOnce() {
        // The key text yields no key, so this manager exists only for the screens to find.
        BillingManager.instance = new BillingManager(app, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // HAVE_SOLVED makes the trial screen open the reminder in its resolved form ("setting"
        // false) and change the state to SUCCESS, so the reminder shows just once.
        app.setSubscribeState("HAVE_SOLVED");
        StartTrialActivity start = Robolectric.buildActivity(StartTrialActivity.class).setup().get();
        Intent reminder = shadowOf(start).getNextStartedActivity();
        assertEquals(FMRemainingAlertActivity.class.getName(), name(reminder));
        assertFalse(reminder.getBooleanExtra("setting", true));
        assertEquals("SUCCESS", app.getSubscribeState());
    }

    @Test
    public void watchAlertShowsTheAdThenHome() {
        BillingManager.instance = new BillingManager(app, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        WatchAlertActivity alert = Robolectric.buildActivity(WatchAlertActivity.class).setup().get();
        // The ad is loaded before the click, so the reward opens home and finishes the alert.
        Host.await(() -> alert.rewardedAd.isLoaded());
        alert.findViewById(R.id.tv_watch).performClick();
        assertEquals(FMHomeActivity.class.getName(), name(Host.next(alert)));
        assertTrue(alert.isFinishing());

        // With create() only, the ad is still loading when watch is pressed. The spinner shows,
        // and home opens once the load completes and the reward is earned.
        WatchAlertActivity waiting = Robolectric.buildActivity(WatchAlertActivity.class).create().get();
        waiting.findViewById(R.id.tv_watch).performClick();
        assertEquals(View.VISIBLE, waiting.loadingView.getVisibility());
        assertEquals(FMHomeActivity.class.getName(), name(Host.next(waiting)));
    }

    @Test
    public void watchAlertWithoutAVideoSaysSoAndStays() {
        BillingManager.instance = new BillingManager(app, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        WatchAlertActivity alert = Robolectric.buildActivity(WatchAlertActivity.class).create().get();
        alert.findViewById(R.id.tv_watch).performClick();
        // The failure callback is called directly, as a failed load would call it. It hides the
        // spinner and shows the no-video toast.
        new WatchAlertRewardedListener(alert).onRewardedAdFailedToLoad(3);
        assertEquals(View.GONE, alert.loadingView.getVisibility());
        assertEquals(app.getString(R.string.watch_no_video), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        alert.waitingForAd = false;
        // A press after the failure shows the toast again at once and leaves the alert open,
        // because no new load is made.
        alert.findViewById(R.id.tv_watch).performClick();
        assertEquals(app.getString(R.string.watch_no_video), ShadowToast.getTextOfLatestToast());
        assertFalse(alert.isFinishing());
    }

    @Test
    public void homeOpensThePickerAndBackShowsTheInterstitialThenClosesEveryScreen() {
        // An earlier screen is opened to show that home's back closes every screen in
        // ActivityStack, not only home.
        Activity before = Robolectric.buildActivity(FMHomeActivity.class).setup().get();
        FMHomeActivity home = Robolectric.buildActivity(FMHomeActivity.class).setup().get();
        home.findViewById(R.id.layout_choose).performClick();
        assertEquals(1, Picker.shown);

        // With an interstitial loaded, back shows it first and the screens close after it, so the
        // test waits for finishing.
        Host.await(() -> home.interstitialAd.isLoaded());
        home.onBackPressed();
        Host.await(() -> home.isFinishing());
        assertTrue(before.isFinishing());
    }

    @Test
    public void homeBackWithoutAnAdClosesEveryScreen() {
        Activity before = Robolectric.buildActivity(FMHomeActivity.class).setup().get();
        // With create() only, no interstitial has loaded, so back closes everything at once and
        // empties ActivityStack.
        FMHomeActivity home = Robolectric.buildActivity(FMHomeActivity.class).create().get();
        assertFalse(home.interstitialAd.isLoaded());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(before.isFinishing());
        assertTrue(ActivityStack.activities.isEmpty());
    }

    @Test
    public void holdReminderSendsToSubscriptionSettingsAndAFixedPaymentBecomesSuccess() throws Exception {
        KeyPair keys = Host.keyPair();
        InAppBillingService store = Host.installStore("$4.99");
        store.signWith(keys.getPrivate());
        BillingManager.instance = new BillingManager(app, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        // A SUCCESS state with no owned subscription in the store becomes ACCOUNT_HOLD at launch,
        // and the trial screen then opens the reminder.
        app.setSubscribeState("SUCCESS");
        StepTrialActivity step = Host.open(Host.next(Host.launch(null)));
        assertEquals("ACCOUNT_HOLD", app.getSubscribeState());
        FMRemainingAlertActivity reminder = Host.open(Host.next(step));
        assertEquals(app.getString(R.string.fm_reminding_content), reminder.contentView.getText().toString());

        reminder.settingButton.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(reminder).getNextStartedActivityForResult();
        // Request code 100 brings the result back to the reminder, which rechecks the subscription
        // on return.
        assertEquals(100, settings.requestCode);
        // The subscriptions page is opened for the app's SKU and package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=fontsmaster199.99&package=com.bridedex.master.turnon",
                settings.intent.getDataString());
        // The subscription is owned before the result comes back, so the recheck finds it, sets
        // SUCCESS, swaps the text and hides the button.
        store.own(Host.SKU, null, null);
        shadowOf(reminder).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("SUCCESS", app.getSubscribeState());
        assertEquals(app.getString(R.string.fm_reminding_resolved), reminder.contentView.getText().toString());
        assertEquals(View.GONE, reminder.settingButton.getVisibility());

        // Closing the reminder closes every screen, including the trial screen below it, and
        // empties ActivityStack.
        reminder.findViewById(R.id.img_close).performClick();
        assertTrue(step.isFinishing());
        assertTrue(ActivityStack.activities.isEmpty());
    }
}
