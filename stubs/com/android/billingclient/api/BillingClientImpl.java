// Stand-in for Play Billing's BillingClientImpl (not the real library): its state and tasks talk
// in-process to the Play Store stand-in, com.android.vending.billing.InAppBillingService, that
// MainActivity's connect code binds.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import c.a.a.a.e;
import c.a.a.a.w;
import c.a.a.a.y;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;

public class BillingClientImpl extends BillingClient {
    /** 0 idle, 1 connecting, 2 connected, 3 closed */
    public int a;
    public String b = "3.0.3";
    public final y d;
    public final Context e;
    /** the store's billing service, once connected */
    public InAppBillingService f;
    public a_2 g;
    /** subscriptions, subscription update, extra buy params, API 9 */
    public boolean h, i, j, l;
    public final boolean p;
    public String r;
    public final ResultReceiver s;
    public final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        p = enablePendingPurchases;
        e = context.getApplicationContext();
        purchasesListener = listener;
        d = new y(e, listener);
        s = new ResultReceiver(main) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                purchasesListener.onPurchasesUpdated(w.a(resultCode, zzb.zzb(resultData, "BillingClient")), purchases(resultData));
            }
        };
    }

    @Override
    public boolean isReady() {
        return a == 2 && f != null && g != null;
    }

    /**
     * Runs the task in the background; past the timeout it is cancelled and onTimeout runs on the
     * main thread. Null when the task can't be queued.
     */
    public <T> Future<T> c(Callable<T> task, long timeoutMs, Runnable onTimeout) {
        final Future<T> future;
        try {
            future = executor.submit(task);
        } catch (Exception exception) {
            zzb.zzb("BillingClient", "Async task throws exception " + exception);
            return null;
        }
        main.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    /** The result when a task can't be queued. */
    public BillingResult e() {
        return a == 0 || a == 3 ? w.m : w.k;
    }

    /** Reports a failure to the purchases listener on the main thread. */
    public void b(BillingResult result) {
        post(() -> purchasesListener.onPurchasesUpdated(result, null));
    }

    public void post(Runnable runnable) {
        main.post(runnable);
    }

    /** The purchases that a store answer lists, or null when it lists none. */
    public static List<Purchase> purchases(Bundle answer) {
        ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = answer == null ? null : answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null) return null;
        List<Purchase> list = new ArrayList<>();
        try {
            for (int k = 0; k < data.size(); k++) {
                list.add(new Purchase(data.get(k), signatures.get(k)));
            }
        } catch (JSONException exception) {
            zzb.zzb("BillingClient", "Got an exception trying to decode the purchase: " + exception);
            return null;
        }
        return list;
    }

    /** The connection to the store: asks which features it supports, then reports OK. */
    public class a_2 implements ServiceConnection {
        private final e listener;

        public a_2(e listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            zzb.zza("BillingClient", "Billing service connected.");
            f = (InAppBillingService) service;
            String packageName = e.getPackageName();
            int version = 0;
            for (int v = 9; v >= 3 && version == 0; v--) {
                if (f.isBillingSupported(v, packageName, "subs") == 0) version = v;
            }
            h = version >= 3;
            i = version >= 5;
            j = version >= 6;
            l = version >= 9;
            a = 2;
            // OK is reported here without checking in-app support; Play Billing reports billing
            // unavailable when the store lacks it.
            post(() -> listener.a(w.l));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            zzb.zzb("BillingClient", "Billing service disconnected.");
            // The setup listener hears nothing of the loss here; Play Billing calls
            // onBillingServiceDisconnected.
            f = null;
            a = 0;
        }
    }
}
