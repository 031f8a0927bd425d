package app.activity;

import c.a.a.a.e;

import com.android.billingclient.api.BillingResult;
import com.bridedex.master.turnon.FMApplication;
import com.bridedex.master.turnon.MainActivity;

/**
 * BillingClient setup listener
 */
public class GooglePlayListener implements e {
    public final MainActivity activity;

    @Override
    public void a(BillingResult billingResult) {
        // A response code of 0 means setup succeeded. The next screen opens first and the id is
        // then fetched off the main thread.
        if (billingResult.a == 0) {
            MainActivity.routeToNextScreen(activity);
            new Thread(new AdvertisingIdLoader(FMApplication.instance, "connectGooglePlay")).start();
        }else {
            // Any other code, including errors, goes to the step trial screen instead.
            MainActivity.launchStepTrial(activity);
        }
    }

    public GooglePlayListener(MainActivity activity) {
        this.activity = activity;
    }
}
