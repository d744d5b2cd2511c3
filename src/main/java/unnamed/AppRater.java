/*
 * A single static entry point that reuses AppUtils.checkForUpdate, so rating and updating open the
 * same page.
 */
package unnamed;

import android.content.Context;

public class AppRater {
    /**
     * Ratings are given on the store, so this opens the app's store page.
     */
    public static void rate(Context context) {
        AppUtils.checkForUpdate(context);
    }
}
