package feedback;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the feedback server, which can't be had here: each submission is kept as a line
 * "rating TAB text" in feedback.txt of the app's files folder, where a run can read it back.
 */
public class FeedbackService {
    public static void submit(Context context, int rating, String text) {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "feedback.txt"), true)) {
            writer.write(rating + "\t" + text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
