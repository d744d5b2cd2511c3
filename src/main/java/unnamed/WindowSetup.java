/*
 * Two unrelated static helpers for an Activity: a window flag that holds while the window is
 * shown, and a pass-through to FeedbackService that does no checking of its own.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import feedback.FeedbackService;

public class WindowSetup {
    /**
     * Keeps the screen on while the recorder screen shows, so the level graph and the running time
     * stay in view.
     */
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sends the user's stars (1 to 5) and text, which may be empty, to the feedback service.
     */
    public static void submitRating(Activity activity, int rating, String text) {
        FeedbackService.submit(activity, rating, text);
    }
}
