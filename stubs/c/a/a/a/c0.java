// Stand-in for Play Billing's shrunk SKU details timeout (not the real library).
package c.a.a.a;

import com.android.billingclient.api.SkuDetailsResponseListener;

public class c0 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public c0(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(w.n, null);
    }
}
