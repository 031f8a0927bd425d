/*
 * Robolectric tests of the first screen's routing. Each test clears Host's shared state, launches
 * the first screen through Host and asks Host which activity it opens next. With no store
 * installed, the launch is expected to open the trial screen and save the link's channel. With a
 * store holding a signed purchase, it is expected to open the home screen, mark the app subscribed
 * and change the stored state from ACCOUNT_HOLD to HAVE_SOLVED.
 */
package com.bridedex.master.turnon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import app.billing.BillingManager;
import app.util.PreferenceCache;

import com.android.vending.billing.InAppBillingService;
import com.bridedex.master.uis.FMHomeActivity;
import com.bridedex.master.uis.StepTrialActivity;

import java.security.KeyPair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private FMApplication app;

    @Before
    public void setUp() {
        // Host is used only through static calls, so it is reset before each test; otherwise a
        // store installed by one test could carry into the next.
        Host.reset();
        app = (FMApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void withoutPlayStoreGoesToStepTrialAndKeepsTheLinksChannel() {
        // The link's query has ~channel=facebook and ~feature=ad; only the channel is checked,
        // saved under adChannel.
        Intent next = Host.next(Host.launch("https://fonts.app.link/a1?~channel=facebook&~feature=ad"));
        assertEquals(StepTrialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("facebook", PreferenceCache.getInstance(app).preferences.getString("adChannel", null));
    }

    @Test
    public void verifiedPurchaseGoesHomeAndSolvesTheHold() throws Exception {
        KeyPair keys = Host.keyPair();
        InAppBillingService store = Host.installStore("$4.99");
        // The store signs purchases with the private key, and BillingManager gets the matching
        // public key as Base64 without line breaks, so the signature can be checked against it.
        store.signWith(keys.getPrivate());
        store.own(Host.SKU, null, null);
        // Replacing the shared instance makes the launch use this key rather than the app's own.
        BillingManager.instance = new BillingManager(app, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        // The hold state is set before launch, so the final assertion shows that the verified
        // purchase changed it.
        app.setSubscribeState("ACCOUNT_HOLD");

        // Null launches with no link.
        Intent next = Host.next(Host.launch(null));
        assertEquals(FMHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(FMApplication.subscribed);
        assertEquals("HAVE_SOLVED", app.getSubscribeState());
    }
}
