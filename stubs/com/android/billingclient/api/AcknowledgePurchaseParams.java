// Stand-in for Play Billing's AcknowledgePurchaseParams (not the real library).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    /** the purchase token */
    public String a;

    public AcknowledgePurchaseParams(Object unused) {
    }
}
