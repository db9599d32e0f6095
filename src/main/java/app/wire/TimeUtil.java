package app.wire;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    // index of the 6-minute slot, counted from the epoch with 240 slots per day
    public static String formatHourIndex(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Slot within the day, 0 to 239. Example: 13:27 gives 27/6 = 4 plus 130, so 134.
        int index = 1 + minute / 6 + 10 * hour;
        return String.valueOf(TimeUtil.daysSinceEpoch(timestamp) * 240 + (index - 1));
    }

    public static long daysSinceEpoch(long startTimeInMs) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());

            // Midnight on 1 January 1970 in the default time zone, not UTC.
            Date firstDate = format.parse("1970");
            Date secondDate = new Date(startTimeInMs);

            long diffInMillis = secondDate.getTime() - firstDate.getTime();
            // Partial days are dropped: 1.5 days gives 1, an exact 1 day stays 1. Negative spans
            // truncate toward zero.
            return diffInMillis / DateUtils.DAY_IN_MILLIS;
        } catch (Throwable e) {
            return 0;
        }
    }

}
