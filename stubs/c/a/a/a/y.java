// Stand-in for Play Billing's shrunk broadcast manager (not the real library): the context and
// the purchases-updated receiver that the connect code registers.
package c.a.a.a;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public class y {
    public final Context a;
    public final z b;

    public y(Context context, PurchasesUpdatedListener listener) {
        a = context;
        b = new z(this, listener);
    }
}
