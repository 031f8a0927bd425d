package app.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live screens, newest first; BaseActivity adds and removes them.
 */
public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();

    /**
     * Finishes every live screen; each one leaves the list in its own onDestroy.
     */
    public static void finishAll() {
        // Iterates a copy, so screens that leave the list during the loop, as onDestroy does,
        // cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Finishes every live screen and empties the list at once, which leaves the app.
     */
    public static void clear() {
        finishAll();
        // Emptied here too, so the list is empty at once, before any finished screen reaches
        // onDestroy.
        activities.clear();
    }
}
