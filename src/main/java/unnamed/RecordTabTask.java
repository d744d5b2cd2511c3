/*
 * A Runnable that holds an Activity, uses it as the Context for the intent and to start
 * MainActivity, and keeps it alive until the task runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.priderix.smartrecorder.activity.MainActivity;

/**
 * Opens the record screen from the activity that posted it.
 */
public class RecordTabTask implements Runnable {
    private final Activity activity;

    public RecordTabTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
