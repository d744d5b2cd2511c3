/*
 * One static call that colours the activity's status bar, choosing by API level between a real
 * colour and a translucent bar.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarTinter {
    /**
     * Paints the status bar in color, darkened by alpha (0 keeps the color, 255 gives black).
     * Status bar colours exist from API 21 on; on API 19 and 20 the bar is made see-through, and
     * the screen's own status bar view shows the colour under it.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Only the translucent flag is available here; below API 19 nothing changes.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        // For example, alpha 51 keeps 0.8 of each channel, so a red of 200 becomes 160. Color.rgb
        // gives an opaque result, so the colour's own alpha is dropped.
        float keep = 1 - alpha / 255f;
        int darkened = Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
        Window window = activity.getWindow();
        // The translucent flag must be off and the draw-backgrounds flag on, or setStatusBarColor
        // has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darkened);
    }
}
