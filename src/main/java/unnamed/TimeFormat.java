/*
 * Formats millisecond durations as clock strings in several paddings, and a timestamp as month,
 * day and time. formatDuration and formatTime build their result from the three part getters,
 * which split the total into whole hours, minutes within the hour and seconds within the minute;
 * formatSpacedTime and formatShortTime do the same split inline with division and remainder.
 */
package unnamed;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeFormat {
    /**
     * Hours come space-padded by %2d, so they are trimmed before parsing. Under an hour 65000 ms
     * gives "01:05"; from an hour 3723000 ms gives " 1:02:03", keeping the leading space.
     */
    public static String formatDuration(long timeInMilliSeconds) {
        String hours = getHoursPart(timeInMilliSeconds);
        String minutes = getMinutesPart(timeInMilliSeconds);
        String seconds = getSecondsPart(timeInMilliSeconds);
        int hr = Integer.parseInt(hours.trim());
        if (hr == 0) {
            return minutes + ":" + seconds;
        } else {
            return hours + ":" + minutes + ":" + seconds;
        }
    }

    public static String formatSpacedTime(long duration) {
        // Division then remainders: 3723000 ms is 1 h, 2 min, 3 s, printed "01 : 02 : 03"; hours
        // are not capped at 24.
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        seconds = seconds % 60;
        return String.format("%02d : %02d : %02d", hours, minutes, seconds);
    }

    public static String formatShortTime(long duration) {
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        seconds = seconds % 60;
        // Hours appear only when non-zero, space-padded: 3723000 ms gives " 1:02:03", while 65000
        // ms gives "01:05".
        if (hours != 0) {
            return String.format("%2d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);

    }

    /**
     * Builds the same string as formatDuration for every input.
     */
    public static String formatTime(long timeInMilliSeconds) {
        String hours = getHoursPart(timeInMilliSeconds);
        String minutes = getMinutesPart(timeInMilliSeconds);
        String seconds = getSecondsPart(timeInMilliSeconds);
        int hr = Integer.parseInt(hours.trim());
        if (hr == 0) {
            return minutes + ":" + seconds;
        } else {
            return hours + ":" + minutes + ":" + seconds;
        }
    }

    /**
     * Month abbreviation, two-digit day and 24-hour time, in the default locale and time zone.
     */
    public static String formatDateTime(long timeInMilliSeconds) {
        String day          = (String) DateFormat.format("dd",
                timeInMilliSeconds);
        String monthString  = (String) DateFormat.format("MMM",
                timeInMilliSeconds);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        String ctTime = simpleDateFormat.format(new Date(timeInMilliSeconds));
        return monthString + " " + day + ", " + ctTime;
    }

    public static String getHoursPart(long timeInMilliSeconds) {
        return String.format("%2d",
                TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds));
    }

    public static String getMinutesPart(long timeInMilliSeconds) {
        // Minutes within the hour: total minutes minus whole hours in minutes, so 3723000 ms gives
        // 62 - 60 = 2.
        return String.format("%02d",
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds)));
    }

    public static String getSecondsPart(long timeInMilliSeconds) {
        // Seconds within the minute: total seconds minus whole minutes in seconds, so 3723000 ms
        // gives 3723 - 3720 = 3.
        return String.format("%02d",
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds)));

    }
}
