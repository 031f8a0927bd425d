// Stand-in for the Facebook SDK's shrunk user settings (not the real SDK): two settings with their
// values and change times, stored in memory once the settings are initialised.
package c.c;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class f0 {
    /** initialised */
    public static final AtomicBoolean a = new AtomicBoolean(false);
    public static final Setting d = new Setting("auto_log_app_events_enabled");
    public static final Setting e = new Setting("advertiser_id_collection_enabled");
    public static final Map<String, Setting> stored = new HashMap<>();

    public static void g(Setting setting) {
        stored.put(setting.key, setting);
    }

    /** Initialises once, storing the settings as they stand. */
    public static void c() {
        if (a.compareAndSet(false, true)) {
            g(d);
            g(e);
        }
    }

    public static final class Setting {
        public final String key;
        /** value */
        public Boolean b;
        /** change time */
        public long d;

        public Setting(String key) {
            this.key = key;
        }
    }
}
