package app.keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts that the keyboard has loaded, one store for the process.
 */
public class KeyMapStore {
    public static KeyMapStore instance;
    public List<FontKeyMap> keyMaps = new ArrayList<>();

    /**
     * Created on the first call; tests set instance to null so that the next call makes a fresh
     * store.
     */
    public static KeyMapStore getInstance() {
        if (instance == null) {
            instance = new KeyMapStore();
        }
        return instance;
    }
}
