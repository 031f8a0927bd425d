// Stand-in for the Facebook SDK's shrunk settings holder (not the real SDK): a flag, the SDK's
// application context and its app id. Nothing here sets the context, so the SDK stays unbound.
package c.c;

import android.content.Context;

public final class k {
    public static boolean i;
    public static Context k_3;
    public static String c_4;
}
