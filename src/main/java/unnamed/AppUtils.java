/*
 * Static helpers that take a Context: one reads the package's version name into a label, the
 * others send view intents for a URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

public class AppUtils {
    /**
     * Shows the app's version name, as "Version 1.0", in label.
     */
    public static void showVersion(Context context, TextView label) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            label.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url in the app that views it, such as a browser or the store.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity Context, such as the application, start the activity. When
        // no app can view the URL, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Updates come from the store, so this opens the app's store page.
     */
    public static void checkForUpdate(Context context) {
        // The id is the running package name, so a build with another package opens that package's
        // page.
        openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}
