// Stand-in for Play Billing's BillingResult (not the real library): a response code and a message.
package com.android.billingclient.api;

public class BillingResult {
    public int a;
    public String b;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public int a;
        public String b = "";

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
