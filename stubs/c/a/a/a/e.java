// Stand-in for Play Billing's shrunk setup-finished listener (not the real library).
package c.a.a.a;

import com.android.billingclient.api.BillingResult;

public interface e {
    void a(BillingResult billingResult);
}
