// Stand-in for Play Billing's shrunk results holder (not the real library), with Play Billing's
// public response codes.
package c.a.a.a;

import com.android.billingclient.api.BillingResult;

public final class w {
    public static final BillingResult l = a(0, "");
    public static final BillingResult m = a(-1, "Service connection is disconnected.");
    public static final BillingResult n = a(-3, "Timeout communicating with service.");
    public static final BillingResult c_4 = a(3, "Billing service unavailable on device.");
    public static final BillingResult b = a(3, "Play Store version installed does not support acknowledging purchases.");
    public static final BillingResult d = a(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult g_3 = a(5, "SKU type can't be empty.");
    public static final BillingResult j = a(5, "Invalid purchase token.");
    public static final BillingResult h = a(-2, "Client does not support extra params.");
    public static final BillingResult i = a(-2, "Client does not support subscriptions.");
    public static final BillingResult o = a(-2, "Client does not support subscriptions.");
    public static final BillingResult p = a(-2, "Client does not support subscription update.");
    public static final BillingResult k = a(6, "An internal error occurred.");

    public static BillingResult a(int code, String message) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.a = code;
        builder.b = message;
        return builder.build();
    }
}
