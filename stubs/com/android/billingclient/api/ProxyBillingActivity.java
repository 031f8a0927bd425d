// Stand-in for Play Billing's ProxyBillingActivity (not the real library): completes a buy with
// the Play Store stand-in and hands the outcome to the billing client's result receiver.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the library's, this completes without launching the buy intent.
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        Bundle outcome = InAppBillingService.completeBuy(buyIntent);
        receiver.send(zzb.zza(outcome, "ProxyBillingActivity"), outcome);
        finish();
    }
}
