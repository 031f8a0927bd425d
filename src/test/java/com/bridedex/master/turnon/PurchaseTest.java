/*
 * Runs billing end to end against the InAppBillingService that Host registers. connect signs the
 * store's purchases with a new RSA key, gives BillingManager the matching public key, and reaches
 * the step-trial screen through the splash using a referral link. The tests then approve or cancel
 * a buy through ProxyBillingActivity, check signature verification in isSkuPurchased, read
 * acknowledge results from standard output, and trigger launchBillingFlow's failure paths. They
 * wait with Host.await because connection and purchase callbacks arrive through background work
 * and posted messages.
 */
package com.bridedex.master.turnon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import app.billing.BillingManager;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.vending.billing.InAppBillingService;
import com.bridedex.master.uis.StepTrialActivity;
import com.bridedex.master.uis.WatchAlertActivity;

import core.app.security.util.KeyUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The purchase flow and the purchase check, from a splash that connected to the Play Store. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private FMApplication app;
    private InAppBillingService store;
    private StepTrialActivity stepTrial;
    private BillingManager manager;

    @Before
    public void connect() throws Exception {
        Host.reset();
        app = (FMApplication) RuntimeEnvironment.getApplication();
        KeyPair keys = Host.keyPair();
        store = Host.installStore("$4.99");
        store.signWith(keys.getPrivate());
        // The instance is set before launch so the screens find this manager, which holds the key
        // matching the store's signatures.
        manager = BillingManager.instance = new BillingManager(app, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        // The link's channel value, tiktok, later appears in encoded form as the purchase's
        // profile id.
        stepTrial = Host.open(Host.next(Host.launch("https://fonts.app.link/a1?~channel=tiktok")));
        // The advertising id is filled in asynchronously. Waiting here stops a buy from using the
        // text "null" as the account id.
        Host.await(() -> !"null".equals(FMApplication.advertisingId));
    }

    private JSONObject owned(int index) {
        try {
            // The store's owned subscriptions are read fresh on each call, as JSON, so polling
            // this sees a later acknowledgement.
            return new JSONObject(store.getPurchases("subs").getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(index));
        } catch (Exception exception) {
            throw new AssertionError(exception);
        }
    }

    @Test
    public void approvedBuySucceedsIsLoggedAndAcknowledgedWithTheAccountAndChannel() throws Exception {
        // With approval on, the buy flow returns a purchase. Without it the buy is cancelled, as
        // in cancelledBuyGoesBack.
        store.approveBuys(true);
        stepTrial.findViewById(R.id.layout_start).performClick();
        Intent proxy = Host.next(stepTrial);
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        Host.open(proxy);
        // The subscribed flag is set from the purchase callback; the acknowledgement reaches the
        // store afterwards.
        Host.await(() -> FMApplication.subscribed);
        assertEquals("SUCCESS", app.getSubscribeState());
        Host.await(() -> owned(0).optBoolean("acknowledged"));

        // The main looper moves forward 100 ms so messages posted with a short delay run before
        // the logs are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The store price "$4.99" is logged as 4.99, without its currency sign.
        assertTrue(ShadowLog.getLogsForTag("AppEvents").stream().anyMatch(log -> log.msg.startsWith("StartTrial 4.99 ")));
        assertTrue(ShadowLog.getLogsForTag("BranchEvent").get(0).msg.contains("START_TRIAL"));

        UUID advertisingId = UUID.fromString(FMApplication.advertisingId);
        // The account id is the UUID's 16 bytes, high half then low half, in unpadded Base64 (22
        // characters) after "A:". The channel text gets the same encoding after "C:".
        byte[] id = ByteBuffer.allocate(16).putLong(advertisingId.getMostSignificantBits()).putLong(advertisingId.getLeastSignificantBits()).array();
        int flags = Base64.NO_PADDING | Base64.NO_WRAP;
        assertEquals("A:" + Base64.encodeToString(id, flags), owned(0).getString("obfuscatedAccountId"));
        assertEquals("C:" + Base64.encodeToString("tiktok".getBytes(), flags), owned(0).getString("obfuscatedProfileId"));
    }

    @Test
    public void cancelledBuyGoesBack() throws Exception {
        stepTrial.findViewById(R.id.layout_start).performClick();
        Host.open(Host.next(stepTrial));
        // A cancel sends the trial screen on to the watch alert and leaves the state at "NULL".
        assertEquals(WatchAlertActivity.class.getName(), Host.next(stepTrial).getComponent().getClassName());
        assertFalse(FMApplication.subscribed);
        assertEquals("NULL", app.getSubscribeState());
    }

    @Test
    public void onlyTheSubscriptionSignedByTheAppsKeyCounts() throws Exception {
        // Only the app's SKU counts; owning another product does not.
        store.own("other.sku", null, null);
        assertFalse(manager.isSkuPurchased(Host.SKU));
        store.own(Host.SKU, null, null);
        assertTrue(manager.isSkuPurchased(Host.SKU));

        // A public key from a new pair fails verification even though the SKU is owned.
        manager.publicKey = Host.keyPair().getPublic();
        assertFalse(manager.isSkuPurchased(Host.SKU));
        // KeyUtils gives null for this text, and isSkuPurchased then still answers false.
        manager.publicKey = KeyUtils.generatePublicKey("YOUR_BASE64_ENCODED_PUBLIC_KEY");
        assertFalse(manager.isSkuPurchased(Host.SKU));
    }

    @Test
    public void acknowledgeSkipsAcknowledgedPurchasesAndRefusesAnEmptyToken() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // An acknowledged purchase with no purchaseState prints nothing. One with
            // purchaseState 4 still reaches the client and comes back with 8 (item not owned). A
            // purchase without a token gets 5 (developer error).
            manager.acknowledgePurchase(new Purchase("{\"purchaseToken\":\"t1\",\"acknowledged\":true}", ""));
            // Awaiting true runs the looper once, giving any asynchronous acknowledge a chance to
            // print.
            Host.await(() -> true);
            assertEquals("", printed.toString());
            manager.acknowledgePurchase(new Purchase("{\"purchaseToken\":\"t2\",\"acknowledged\":true,\"purchaseState\":4}", ""));
            Host.await(() -> printed.toString().contains("onAcknowledgePurchaseResponse code = 8"));
            manager.acknowledgePurchase(new Purchase("{\"acknowledged\":false}", ""));
            // There is no wait here, because the refusal of a missing token prints synchronously.
            assertTrue(printed.toString().contains("onAcknowledgePurchaseResponse code = 5"));
        } finally {
            // Standard output is restored even when an assertion fails.
            System.setOut(out);
        }
    }

    @Test
    public void launchBillingFlowGatesReportEachFailureOnce() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // The listener keeps only response codes, so each case can check that exactly one report
        // arrived.
        manager.listener = (code, purchases) -> codes.add(code);
        BillingClientImpl client = (BillingClientImpl) manager.billingClient;
        SkuDetails held = new SkuDetails("{\"productId\":\"" + Host.SKU + "\",\"type\":\"subs\",\"packageName\":\"" + app.getPackageName() + "\"}");

        client.j = false;
        manager.launchBillingFlow(stepTrial, held);
        Host.await(() -> !codes.isEmpty());
        // The first case reports -2, the billing library's feature-not-supported code, once.
        assertEquals(List.of(-2), codes);
        client.j = true;

        codes.clear();
        // A product from another package that the store doesn't sell comes back as 4 (item
        // unavailable).
        manager.launchBillingFlow(stepTrial, new SkuDetails("{\"productId\":\"gone\",\"type\":\"subs\",\"packageName\":\"x\"}"));
        Host.await(() -> !codes.isEmpty());
        // The extra idle would let a late second report arrive and lengthen the list.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(4), codes);

        codes.clear();
        client.h = false;
        manager.launchBillingFlow(stepTrial, held);
        ShadowLooper.idleMainLooper();
        // This case reports nothing and starts no screen.
        assertTrue(codes.isEmpty());
        assertNull(shadowOf(stepTrial).getNextStartedActivity());
    }
}
