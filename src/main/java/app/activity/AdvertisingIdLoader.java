package app.activity;

import com.bridedex.master.turnon.FMApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Get advertising id
 */
public class AdvertisingIdLoader implements Runnable {
    public final FMApplication app;
    public final String tag;
    public AdvertisingIdLoader(FMApplication app, String tag) {
        this.app = app;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Any failure, such as Play services being unavailable, is caught and printed, and the
        // cached value is left unchanged.
        try {
            // The advertising id lookup blocks, which is why this runs as a Runnable on its own
            // thread.
            FMApplication.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(app.getApplicationContext()).getId();
            System.out.println(tag + "=======" + FMApplication.advertisingId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
