// Stand-in for Play Billing's shrunk acknowledge timeout (not the real library).
package c.a.a.a;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

public class i0 implements Runnable {
    private final AcknowledgePurchaseResponseListener listener;

    public i0(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(w.n);
    }
}
