// Stand-in for Play Billing's BillingFlowParams (not the real library): what a buy sends.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    /** account id, obfuscated account id, old SKU, old purchase token, obfuscated profile id */
    public String a, b, c, d, e;
    /** proration mode */
    public int f;
    public ArrayList<SkuDetails> g;
    /** VR purchase flow */
    public boolean h;

    public BillingFlowParams(Object unused) {
    }
}
