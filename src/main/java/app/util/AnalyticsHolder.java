/*
 * Holds one shared static logger, which PurchaseEventTask calls f on.
 */
package app.util;

import c.c.g0.m;

public class AnalyticsHolder {
    public static m logger;
}
