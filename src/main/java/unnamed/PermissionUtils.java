package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {
    /**
     * Below API 23 both results stay PERMISSION_GRANTED (0), so this returns true. From API 23 on,
     * both storage and recording must be granted.
     */
    public static boolean hasPermissions(Context context) {
        int result1 = 0;
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result1 = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            result = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
        return result1 == PackageManager.PERMISSION_GRANTED && result == PackageManager.PERMISSION_GRANTED;
    }
}
