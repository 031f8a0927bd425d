/*
 * Buffers string key/value pairs in pendingWrites and writes them in one batch to the private
 * "Fonts_Board" SharedPreferences file. getInstance creates a single instance on its first call,
 * and later calls ignore the Context they pass.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceCache {
    public static PreferenceCache instance;
    public HashMap<String, String> pendingWrites = new HashMap<>();
    public SharedPreferences preferences;

    public PreferenceCache(Context context) {
        this.preferences = context.getSharedPreferences("Fonts_Board", Context.MODE_PRIVATE);
    }

    public static PreferenceCache getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceCache(context);
        }
        return instance;
    }

    /**
     * Puts every pending pair into one editor and commits synchronously, so the method returns
     * only after the write has finished or failed.
     */
    public void commitPending() {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (Map.Entry<String, String> entry : pendingWrites.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            editor.putString(key, value);
            System.out.println("put=" + key + "," + value);
        }

        // The buffer is cleared only when the commit succeeds, so after a failed commit the same
        // pairs are written again on the next call.
        if (editor.commit()) {
            System.out.println(" editor.commit()  true ");
            pendingWrites.clear();
        } else {
            System.out.println(" editor.commit()  false ");

        }
    }

}
