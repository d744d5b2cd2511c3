/*
 * Static Android helpers: converting dp to whole pixels, reading a colour from the current theme,
 * packing 16-bit samples into bytes in either byte order, and promoting a service to the
 * foreground with an ongoing notification on its own channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;

import com.priderix.smartrecorder.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AndroidUtils {
    public static int dpToPx(Context context, float dp) {
        float px =  TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // The cast truncates toward zero, so 1.5 dp at density 1.5 gives 2.25 px and returns 2.
        return (int) px;
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        int[] attrIds = new int[] { attr };
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, attrIds);
        // Falls back to 0 when the attribute has no colour; the TypedArray is recycled before
        // returning, so it is not used after this.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    public static byte[] toLittleEndianBytes(short[] data) {
        ByteBuffer raw = ByteBuffer.allocate(data.length * 2);
        // The order must be set before asShortBuffer, which fixes it when the view is created;
        // each short becomes two bytes, low byte first, so 0x0102 gives 02 01.
        raw.order(ByteOrder.LITTLE_ENDIAN);
        raw.asShortBuffer().put(data);
        return raw.array();
    }

    public static byte[] toBigEndianBytes(short[] data) {
        ByteBuffer raw = ByteBuffer.allocate(data.length * 2);
        // Same layout with the high byte first, so 0x0102 gives 01 02; the result always holds
        // data.length * 2 bytes.
        raw.order(ByteOrder.BIG_ENDIAN);
        raw.asShortBuffer().put(data);
        return raw.array();
    }

    public static void startForegroundNotification(Service context) {
        String id = "Voice-Recorder";
        String name = "Voice-Channel";
        NotificationChannel mChannel = null;
        // Notification channels exist only from API 26, so below that mChannel stays null and is
        // never passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_NONE);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assert mNotificationManager != null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = new NotificationCompat.Builder(context, id)
                .setOngoing(true)
                .setSmallIcon(R.drawable.d3)
                .setContentTitle("App is running in background")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        // The builder is given the channel id on every version; startForeground binds the
        // notification to this service under id 12.
        context.startForeground( 12, notification);
    }
}
