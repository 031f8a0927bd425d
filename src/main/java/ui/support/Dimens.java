package ui.support;

import android.content.res.Resources;

public class Dimens {

    /**
     * Pixels for a dp value by the display's density, rounded.
     */
    public static int dpToPx(float dp) {
        // Uses the system display, not a context's; e.g. 8dp at density 2.75 gives 22.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
