// Stand-in for Play Billing's shrunk purchases-updated receiver (not the real library): hands the
// store's PURCHASES_UPDATED broadcast to the purchases listener.
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.internal.play_billing.zzb;

public class z extends BroadcastReceiver {
    public final PurchasesUpdatedListener a;
    /** registered */
    public boolean b;
    public final y c;

    public z(y manager, PurchasesUpdatedListener listener) {
        c = manager;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        a.onPurchasesUpdated(w.a(zzb.zza(extras, "BillingBroadcastManager"), zzb.zzb(extras, "BillingBroadcastManager")),
                BillingClientImpl.purchases(extras));
    }
}
