/*
 * Default recordings folder under external storage, ending in a separator so file names can be
 * appended directly.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String RECORDINGS_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "Voice Recorder" + File.separator ;
}
