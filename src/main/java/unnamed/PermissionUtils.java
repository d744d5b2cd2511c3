/*
 * Reports whether storage write and audio recording are both granted; below API 23 both results
 * stay 0, which equals PERMISSION_GRANTED, so the check passes there.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {
    public static boolean hasPermissions(Context context) {
        int storageResult = 0;
        int recordResult = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            storageResult = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            recordResult = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
        return storageResult == PackageManager.PERMISSION_GRANTED && recordResult == PackageManager.PERMISSION_GRANTED;
    }
}
