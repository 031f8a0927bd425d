// Stand-in for the Facebook SDK's shrunk activation logger (not the real SDK): logs the given
// application's activation under the tag "AppEvents"; nothing without an application.
package c.c.g0.a0;

import android.app.Application;
import android.util.Log;

public class a_2 {

    public static void c(Application application, String appId) {
        if (application == null) return;
        Log.i("AppEvents", "activateApp " + application.getPackageName() + " " + appId);
    }
}
