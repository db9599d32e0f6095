package smartisan.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartisan.util.CalendarUtils;
import smartisan.widget.R;
import smartisan.widget.SmartisanDateTimePickerDialog;

/** The calendar and time pickers pick a date and a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarPickerTest {

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static void tap(View week, int dayOfWeek) {
        float x = week.getWidth() / 7f * (dayOfWeek + 0.5f);
        long now = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void calendarPopupPicksADayInRangeAndATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Long> picked = new ArrayList<>();
        SmartisanCalendarPopupDialog popup = new SmartisanCalendarPopupDialog(activity, picked::add,
                millis(2024, Calendar.MAY, 15, 10, 30), millis(2024, Calendar.MAY, 10, 0, 0),
                CalendarUtils.getMaxTimeMills());
        popup.showCenter();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarView calendar = popup.mCalendarView;
        assertEquals("May 2024", calendar.mDayTitle.getText().toString());

        // Weeks start on Sunday: row 1 is May 5 to 11, row 3 is May 19 to 25.
        LinearLayout weeks = (LinearLayout) calendar.mWeeksLayout.getTag();
        tap(weeks.getChildAt(1), 3); // May 8, before the first day allowed: ignored
        assertEquals(15, calendar.getCurrentTime().monthDay);
        tap(weeks.getChildAt(3), 4); // Thursday May 23
        assertEquals(23, calendar.getCurrentTime().monthDay);

        popup.mTimePickEx.setCurrentHour(21);
        popup.mTimePickEx.setCurrentMinute(5);
        assertEquals(21, (int) popup.mTimePickEx.getCurrentHour());
        popup.mMenuPanelView.findViewById(R.id.confirm).performClick();
        assertEquals(millis(2024, Calendar.MAY, 23, 21, 5), (long) picked.get(0));
        assertFalse(popup.mPopupWindow.isShowing());
    }

    @Test
    public void flingTurnsTheMonthWithoutTappingADay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartisanCalendarPopupDialog popup = new SmartisanCalendarPopupDialog(activity, null,
                millis(2024, Calendar.MAY, 15, 10, 30), millis(2024, Calendar.MAY, 10, 0, 0),
                CalendarUtils.getMaxTimeMills());
        popup.showCenter();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarView calendar = popup.mCalendarView;
        View week = ((LinearLayout) calendar.mWeeksLayout.getTag()).getChildAt(3);
        int[] switcher = new int[2];
        int[] row = new int[2];
        calendar.mViewSwitcher.getLocationInWindow(switcher);
        week.getLocationInWindow(row);
        // A quick swipe to the left across the week of May 19 turns to June, where the 1st is
        // selected.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 3; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            calendar.mViewSwitcher.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action,
                    row[0] - switcher[0] + week.getWidth() * (0.9f - i * 0.25f),
                    row[1] - switcher[1] + 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("June 2024", calendar.mDayTitle.getText().toString());
        assertEquals(Calendar.JUNE, calendar.mAdapter.mSelectedDay.month);
        assertEquals(1, calendar.mAdapter.mSelectedDay.monthDay);
    }

    @Test
    public void calendarArrowsTurnTheMonthAfterAPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(activity, null);
        activity.setContentView(calendar);
        calendar.initTimes(millis(2024, Calendar.JANUARY, 1, 0, 0), millis(2024, Calendar.JANUARY, 20, 9, 0),
                millis(2024, Calendar.FEBRUARY, 29, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing before January is allowed, so the previous arrow does nothing.
        calendar.mAllPreviousIv.performClick();
        calendar.mAllNextIv.performClick();
        assertEquals("February 2024", calendar.mDayTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Calendar.FEBRUARY, calendar.mAdapter.getFocusMonth());
        assertEquals(0, calendar.mAddTimes);
        // February is the last month allowed.
        calendar.mAllNextIv.performClick();
        assertEquals("February 2024", calendar.mDayTitle.getText().toString());
    }

    @Test
    public void dateTimeDialogReportsTheTimeOnlyFromItsRightButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Long> picked = new ArrayList<>();
        long start = millis(2024, Calendar.MARCH, 3, 8, 40);
        SmartisanDateTimePickerDialog dialog = new SmartisanDateTimePickerDialog(activity,
                picked::add, start, start, millis(2024, Calendar.DECEMBER, 31, 0, 0));
        dialog.show();
        dialog.mDateTimePicker.mDaySpinner.setValue(2);
        dialog.mDateTimePicker.mHourSpinner.setValue(13);
        dialog.mDateTimePicker.mMinuteSpinner.setValue(15);
        dialog.findViewById(R.id.btn_cancel_right).performClick();
        assertEquals(millis(2024, Calendar.MARCH, 5, 13, 15), (long) picked.get(0));

        // An hour before the first moment allowed gives that first moment.
        dialog.show();
        dialog.mDateTimePicker.mDaySpinner.setValue(0);
        dialog.mDateTimePicker.mHourSpinner.setValue(6);
        dialog.findViewById(R.id.btn_cancel_right).performClick();
        assertEquals(start, (long) picked.get(1));
        dialog.show();
        dialog.findViewById(R.id.btn_cancel_left).performClick();
        assertEquals(2, picked.size());
        assertFalse(dialog.isShowing());
    }
}
