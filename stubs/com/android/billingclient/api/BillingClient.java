// Stand-in for Play Billing's BillingClient (not the real library).
package com.android.billingclient.api;

public abstract class BillingClient {
    public abstract boolean isReady();
}
