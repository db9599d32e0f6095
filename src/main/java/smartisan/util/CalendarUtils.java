package smartisan.util;

import android.content.Context;
import android.text.format.Time;

import java.util.Calendar;

/**
 * Date helpers of the calendar widgets. The pickers cover the years 1970 to 2037: what Time can
 * hold on every device.
 */
public class CalendarUtils {

    public static final int MIN_YEAR = 1970;
    public static final int MAX_YEAR = 2037;

    /** The last second of 2037, local time. */
    public static long getMaxTimeMills() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(MAX_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        return calendar.getTimeInMillis();
    }

    /** The first moment of 1970, local time. */
    public static long getMinTimeMills() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(MIN_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** Whether the moment lies within the years the pickers cover. */
    public static boolean isValidDay(long timeMills) {
        return timeMills >= getMinTimeMills() && timeMills <= getMaxTimeMills();
    }

    /** Whether day falls on a day from min's to max's, both included. */
    public static boolean isValidDay(Time min, Time day, Time max) {
        int julianDay = getJulianDay(day);
        return julianDay >= getJulianDay(min) && julianDay <= getJulianDay(max);
    }

    public static boolean isTheSameDay(Time a, Time b) {
        return a.year == b.year && a.month == b.month && a.monthDay == b.monthDay;
    }

    public static int getJulianDay(Time time) {
        return Time.getJulianDay(time.toMillis(true), time.gmtoff);
    }

    /**
     * Weeks since the week that holds the epoch, weeks starting on firstDayOfWeek (Time.SUNDAY
     * .. Time.SATURDAY). The epoch, Julian day 2440588, is a Thursday.
     */
    public static int getWeeksSinceEpochFromJulianDay(int julianDay, int firstDayOfWeek) {
        return (julianDay - getFirstJulianDayOfEpochWeek(firstDayOfWeek)) / 7;
    }

    /** Julian day of the first day of the week that holds the epoch. */
    public static int getFirstJulianDayOfEpochWeek(int firstDayOfWeek) {
        int diff = Time.THURSDAY - firstDayOfWeek;
        if (diff < 0) {
            diff += 7;
        }
        return Time.EPOCH_JULIAN_DAY - diff;
    }

    /** The locale's first day of the week, as Time counts days (Sunday 0). */
    public static int getFirstDayOfWeekInTime(Context context) {
        return Calendar.getInstance().getFirstDayOfWeek() - Calendar.SUNDAY;
    }

    /** Gives each calendar the locale's first day of the week. */
    public static void setFisrtDayOfWeek(Context context, Calendar... calendars) {
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (Calendar calendar : calendars) {
            calendar.setFirstDayOfWeek(firstDay);
        }
    }

    /** Whether the month after (next) or before the given time is still in the covered years. */
    public static boolean turningMonthIsValid(Time time, boolean next) {
        if (next) {
            return !(time.year >= MAX_YEAR && time.month >= Calendar.DECEMBER);
        }
        return !(time.year <= MIN_YEAR && time.month <= Calendar.JANUARY);
    }
}
