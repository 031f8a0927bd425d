// Stand-in for Play Billing's shrunk logging and bundle helper (not the real library).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;

public final class zzb {

    public static void zza(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }

    /** The extra params of a buy, from what the flow sends. */
    public static Bundle zza(BillingFlowParams params, boolean api9, boolean enablePendingPurchases, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        if (api9 && enablePendingPurchases) bundle.putBoolean("enablePendingPurchases", true);
        if (params.b != null) bundle.putString("accountId", params.b);
        if (params.e != null) bundle.putString("obfuscatedProfileId", params.e);
        return bundle;
    }

    /** A store answer's response code: 0 when it names none, 6 without an answer. */
    public static int zza(Bundle bundle, String tag) {
        if (bundle == null) {
            zzb(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) return 0;
        if (code instanceof Integer) return (Integer) code;
        zzb(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** A store answer's debug message, or "". */
    public static String zzb(Bundle bundle, String tag) {
        if (bundle == null) return "";
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }
}
