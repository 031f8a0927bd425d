/*
 * Helpers that the Robolectric app tests call in a fixed order. reset clears the app's static
 * state; installStore and keyPair prepare billing; launch and open build activities through
 * Robolectric's lifecycle; next and await run the main looper until an asynchronous result
 * appears. The app keeps singletons and flags in statics, so each test calls reset first to stop
 * one test's store, subscription or loaded fonts from reaching the next.
 */
package com.bridedex.master.turnon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.activity.ActivityStack;
import app.billing.BillingManager;
import app.billing.PriceHolder;
import app.keyboard.KeyMapStore;
import app.util.PreferenceCache;

import com.android.vending.billing.InAppBillingService;
import com.bridedex.master.fmboard.FMInputMethodService;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The device's part for the tests and the start examples: the Play Store stand-in, launching and
 * following screens as Android would, and the app's statics reset between runs.
 */
public final class Host {
    public static final String SKU = "fontsmaster199.99";
    /**
     * This is read when Host is first used, before any test stores a price, so reset can put back
     * the default after a test saved the store's price.
     */
    private static final String DEFAULT_PRICE = PriceHolder.price;

    /**
     * Nulling the singletons lets the next getInstance, or the test itself, build fresh ones. The
     * advertising id returns to the text "null", which PurchaseTest waits to see replaced.
     */
    public static void reset() {
        BillingManager.instance = null;
        PreferenceCache.instance = null;
        KeyMapStore.instance = null;
        ActivityStack.activities.clear();
        FMApplication.subscribed = false;
        FMApplication.advertisingId = "null";
        PriceHolder.price = DEFAULT_PRICE;
    }

    /** Installs the stand-in Play Store, holding the app's subscription at this price. */
    public static InAppBillingService installStore(String price) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InAppBillingService store = new InAppBillingService(app);
        // The price in micro-units is parsed from the display text with every character other than
        // digits and dots removed: "$4.99" becomes 4.99, and 4.99 × 1e6 = 4990000.
        store.addSubscription(SKU, price, Math.round(Double.parseDouble(price.replaceAll("[^0-9.]", "")) * 1e6), "USD");
        // The billing library binds with this action and package, so the package manager is told
        // to resolve it to the service named below.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = InAppBillingService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        // From here on, a bindService call with this intent connects in-process to store.
        device.setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(component), component, store);
        return store;
    }

    /** Turns the app's keyboard on in the device's settings, and shows the screen again. */
    public static void enableKeyboard(Activity screen) {
        Context app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(List.of(
                new InputMethodInfo(app.getPackageName(), FMInputMethodService.class.getName(), "Fonts", null)));
        // Resuming again makes the screen re-check which keyboards are enabled, as it would after
        // the user returns from settings.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    public static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Each call makes a new pair, so a later pair's public key fails to verify purchases that
        // an earlier private key signed.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /** Runs the main thread's work until the condition holds (background work included). */
    public static <T> T await(Supplier<T> condition) {
        // The limit is ten seconds of wall time. Each round idles the main looper, so posted
        // callbacks run, and then polls the condition.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // Any non-null value other than Boolean.FALSE ends the wait. A condition can therefore
            // return a Boolean or the object it waits for, such as an Intent.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The short sleep lets background threads, like the billing connection, make
                // progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException exception) {
                throw new AssertionError(exception);
            }
        }
    }

    /** The next screen that this one starts. */
    public static Intent next(Activity activity) {
        // getNextStartedActivity returns null until a start is recorded, and it removes each
        // intent it returns, so successive calls give successive starts. It fails after the await
        // timeout if nothing is started.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Launches MainActivity as the launcher does, with an optional referral link. */
    public static MainActivity launch(String link) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (link != null) intent.setData(Uri.parse(link));
        // setup runs create, start, post-create, resume and visible, as a normal launch would.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts the screen that an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's explicit component, so an intent without one fails
        // here.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts that a screen shows, one a line. */
    public static String texts(View view) {
        // Gone and invisible views add nothing, and neither do their children, so the result
        // matches what a user can read.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A TextView ends its branch, so Buttons, which are TextViews, add their own label.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.append(texts(group.getChildAt(i)));
        }
        return texts.toString();
    }
}
