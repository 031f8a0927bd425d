/*
 * Holds app-wide state: the running Application instance, a static subscribed flag that the
 * billing screens set, and a stored subscription-state string. The splash and trial screens read
 * this string and rewrite it as the user moves between SUCCESS, ACCOUNT_HOLD and HAVE_SOLVED.
 * onCreate publishes the instance first, then starts Branch and runs the SDK setup steps in a
 * fixed order before any activity uses these statics.
 */
package com.bridedex.master.turnon;

import android.app.Application;

import app.util.PreferenceCache;
import app.util.AnalyticsHolder;

import c.c.f0;
import c.c.g0.a0.a_2;
import c.c.g0.m;
import c.c.k;

import io.branch.referral.Branch;

public class FMApplication extends Application {
    /**
     * Assigned in onCreate, so it is null before the Application has been created.
     */
    public static FMApplication instance;
    public static boolean subscribed = false;
    public static String advertisingId = "null";

    /**
     * Reads SUBSCRIBE_STATE from the shared PreferenceCache and returns the literal "NULL" when
     * nothing was stored, so callers can use equalsIgnoreCase on the result without a null check.
     */
    public String getSubscribeState() {
        String subState = "NULL";
        PreferenceCache prefs = PreferenceCache.getInstance(this);
        subState = prefs.preferences.getString("SUBSCRIBE_STATE", subState);
        return subState;
    }

    public void setSubscribeState(String subState) {
        PreferenceCache prefs = PreferenceCache.getInstance(this);
        // The value is only staged in pendingWrites, and the commitPending call on the next line
        // is what persists it.
        prefs.pendingWrites.put("SUBSCRIBE_STATE", subState);
        prefs.commitPending();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // initialize app instance
        instance = this;

        // branch init
        Branch.getAutoInstance(instance);

        k.i = false;

        // enable the SDK setting and store the change time
        f0.d.b = Boolean.TRUE;
        f0.d.d = System.currentTimeMillis();

        if (f0.a.get()) {
            f0.g(f0.d);
        } else {
            f0.c();
        }

        a_2.c((Application) k.k_3, k.c_4);

        // enable the SDK setting and store the change time
        f0.e.b = Boolean.TRUE;
        f0.e.d = System.currentTimeMillis();

        if (f0.a.get()) {
            f0.g(f0.e);
        } else {
            f0.c();
        }

        AnalyticsHolder.logger = m.h(this);
    }
}
