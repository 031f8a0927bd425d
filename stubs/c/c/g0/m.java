// Stand-in for the Facebook SDK's shrunk app events logger (not the real SDK): events, with their
// value and parameters, go to the device log under the tag "AppEvents"; no network.
package c.c.g0;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class m {

    public static m h(Context context) {
        return new m();
    }

    public void f(String eventName, double valueToSum, Bundle parameters) {
        Log.i("AppEvents", eventName + " " + valueToSum + " " + parameters);
    }
}
