/*
 * Splash screen that plays the logo animations and, two seconds later, connects to Play billing
 * and sends the user to the home screen or the trial screen depending on whether the SKU
 * "fontsmaster199.99" is purchased. A Timer posts to the handler, which calls checkBillingSetup on
 * the main thread. That method creates the shared BillingManager if needed, starts the billing
 * connection inline and reports the setup result to a GooglePlayListener. routeToNextScreen also
 * advances the stored subscription state. Separately, onStart opens a Branch session and stores
 * the referral channel.
 */
package com.bridedex.master.turnon;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.activity.BaseActivity;
import app.activity.GooglePlayListener;
import app.billing.BillingManager;
import app.util.PreferenceCache;

import c.a.a.a.w;
import c.a.a.a.y;
import c.a.a.a.z;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.bridedex.master.uis.FMHomeActivity;
import com.bridedex.master.uis.StepTrialActivity;
import com.google.android.gms.internal.play_billing.zzb;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Set from BillingManager.instance in checkBillingSetup, and routeToNextScreen dereferences
     * it, so routing must happen after that method has run.
     */
    public BillingManager billingHelper;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            checkBillingSetup();
        }
    };

    private void checkBillingSetup() {
        // billing init
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        }
        BillingManager manager = BillingManager.instance;
        billingHelper = manager;
        // A new listener is built on each call and receives the setup result, either immediately
        // at the end of the block or through the service connection.
        GooglePlayListener billingListener = new GooglePlayListener(this);
        boolean setupStarted = false;
        if (!manager.billingClient.isReady()) {
            // start the billing service connection; the listener receives the result
            BillingClientImpl client = (BillingClientImpl) manager.billingClient;
            // Labeled block: a successful bind breaks out of it and skips the immediate report at
            // its end, so in that case billingListener is reached only through client.g, the
            // connection object built with it.
            connect: {
                BillingResult result;
                if (client.isReady()) {
                    zzb.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
                    result = w.l;
                } else {
                    // client.a holds the connection state: 1 while a connection is in progress and
                    // 3 once the client is closed, as the messages logged for each show; any other
                    // value starts a new attempt.
                    int state = client.a;
                    if (state == 1) {
                        zzb.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
                        result = w.d;
                    } else if (state == 3) {
                        zzb.zzb("BillingClient",
                                "Client was already closed and can't be reused. Please create another instance.");
                        result = w.m;
                    } else {
                        // Marked as connecting before binding, so a second call during the bind
                        // takes the state 1 branch instead of binding again.
                        client.a = 1;
                        y broadcastManager = client.d;
                        z receiver = broadcastManager.b;
                        Context context = broadcastManager.a;
                        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        // receiver.b records that the purchases-updated receiver is registered, so
                        // repeated setups register it only once.
                        if (!receiver.b) {
                            context.registerReceiver(receiver.c.b, filter);
                            receiver.b = true;
                        }
                        zzb.zza("BillingClient", "Starting in-app billing setup.");
                        client.g = client.new a_2(billingListener, null);
                        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        intent.setPackage("com.android.vending");
                        // Only the first service that resolves the bind intent is considered, and
                        // it must belong to the com.android.vending package and have a non-null
                        // class name.
                        List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                        if (services != null && !services.isEmpty()) {
                            ServiceInfo serviceInfo = services.get(0).serviceInfo;
                            if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String className = serviceInfo.name;
                                String message;
                                if ("com.android.vending".equals(packageName) && className != null) {
                                    ComponentName component = new ComponentName(packageName, className);
                                    Intent bindIntent = new Intent(intent);
                                    bindIntent.setComponent(component);
                                    bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                    // A true result means the bind was accepted; the state stays
                                    // at 1 and no result is reported here.
                                    if (client.e.bindService(bindIntent, client.g, Context.BIND_AUTO_CREATE)) {
                                        zzb.zza("BillingClient", "Service was bonded successfully.");
                                        break connect;
                                    }
                                    message = "Connection to Billing service is blocked.";
                                } else {
                                    message = "The device doesn't have valid Play Store.";
                                }
                                zzb.zzb("BillingClient", message);
                            }
                        }
                        // Each failed path (no resolved service, a null serviceInfo, the wrong
                        // package or a refused bind) falls through to here and resets the state to
                        // 0, so a later call can try again.
                        client.a = 0;
                        zzb.zza("BillingClient", "Billing service unavailable on device.");
                        result = w.c_4;
                    }
                }
                // report the setup result right away when no connection is pending
                billingListener.a(result);
            }
            // Set whenever the client was not ready at entry, whether the attempt started, failed
            // or was refused, so this method routes only when billing was already connected.
            setupStarted = true;
        }

        if (!setupStarted) {
            routeToNextScreen();
        }
    }

    /**
     * These static wrappers let outside classes call this activity's instance methods, including
     * the private checkBillingSetup.
     */
    public static void routeToNextScreen(MainActivity activity) {
        activity.routeToNextScreen();
    }

    public final void routeToNextScreen() {
        FMApplication appHolder = (FMApplication) getApplication();
        String state = appHolder.getSubscribeState();

        boolean purchased = billingHelper.isSkuPurchased("fontsmaster199.99");

        // Example: a purchased SKU with stored state ACCOUNT_HOLD opens home and rewrites the
        // state to HAVE_SOLVED. No purchase with stored state SUCCESS opens the trial and rewrites
        // it to ACCOUNT_HOLD. Any other combination leaves the state unchanged.
        if (purchased) {
            FMApplication.subscribed = true;
            launchActivity(FMHomeActivity.class);
            // finish only requests that the activity close, so the state update below still runs.
            finish();
            if (state.equalsIgnoreCase("ACCOUNT_HOLD")) {
                appHolder.setSubscribeState("HAVE_SOLVED");
            }
        } else {
            // go to start trial
            launchActivity(StepTrialActivity.class);
            finish();
            if (state.equalsIgnoreCase("SUCCESS")) {
                appHolder.setSubscribeState("ACCOUNT_HOLD");
            }
        }
    }

    public static void launchHome(MainActivity activity) {
        activity.launchActivity(FMHomeActivity.class);
        activity.finish();
    }

    public static void launchStepTrial(MainActivity activity) {
        activity.launchActivity(StepTrialActivity.class);
        activity.finish();
    }

    public static void checkBillingSetup(MainActivity activity) {
        activity.checkBillingSetup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        applyImmersiveWindow(this);

        Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.to_right_in);
        findViewById(R.id.img_logo).setAnimation(logoAnim);

        Animation nameAnim = AnimationUtils.loadAnimation(this, R.anim.to_left_in);
        findViewById(R.id.tv_appname).setAnimation(nameAnim);

        // The 2000 ms delay lets the logo animations play; the handler then moves the work from
        // the timer thread to the main thread, and the timer's thread ends after its one task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                timer.cancel();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // back is disabled on the splash screen
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onStart pass the newest link data to Branch when this
        // activity is reused.
        this.setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Branch init
        Branch branch = Branch.getInstance();

        // Runs on every onStart, so returning to this screen reopens the session with the current
        // intent data.
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                String log;
                if (error == null) {
                    log = referringParams.toString();

                    // optString returns the empty string when ~channel is absent, and that empty
                    // value is also stored under adChannel, replacing any earlier channel.
                    String channel = referringParams.optString("~channel", "");
                    if (channel != null) {
                        PreferenceCache prefs = PreferenceCache.getInstance(MainActivity.this);
                        prefs.pendingWrites.put("adChannel", channel);
                        prefs.commitPending();
                    }
                } else {
                    log = error.getMessage();
                }

                Log.i("BRANCH SDK", log);
            }
        }, this.getIntent().getData(), MainActivity.this);
    }
}
