package smartisan.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import smartisan.util.CalendarUtils;
import smartisan.widget.calendar.SmartisanNumberPicker1Day;

/**
 * Day, hour and minute wheels over a range of moments. The day wheel counts days from the first
 * day of the range and shows each as a date; the picked moment is kept within the range.
 */
public class SmartisanDateTimePicker extends LinearLayout {

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(SmartisanDateTimePicker view, long timeMills);
    }

    public final SmartisanNumberPicker1Day mDaySpinner;
    public final SmartisanNumberPicker1Day mHourSpinner;
    public final SmartisanNumberPicker1Day mMinuteSpinner;
    public long mMinMills;
    public long mMaxMills;
    public int mMinJulianDay;
    public OnDateTimeChangedListener mListener;

    public SmartisanDateTimePicker(Context context) {
        this(context, null);
    }

    public SmartisanDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mDaySpinner = addSpinner(context, 2f);
        mDaySpinner.setFormatter(new SmartisanNumberPicker1Day.Formatter() {
            @Override
            public String format(int offset) {
                long millis = dayTime(offset).toMillis(true);
                return DateUtils.formatDateTime(getContext(), millis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                                | DateUtils.FORMAT_ABBREV_ALL);
            }
        });
        mHourSpinner = addSpinner(context, 1f);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setFormatter(SmartisanNumberPicker1Day.getTwoDigitFormatter());
        mMinuteSpinner = addSpinner(context, 1f);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setFormatter(SmartisanNumberPicker1Day.getTwoDigitFormatter());
        SmartisanNumberPicker1Day.OnValueChangeListener changed =
                new SmartisanNumberPicker1Day.OnValueChangeListener() {
                    @Override
                    public void onValueChange(SmartisanNumberPicker1Day picker, int oldVal, int newVal) {
                        if (mListener != null) {
                            mListener.onDateTimeChanged(SmartisanDateTimePicker.this,
                                    getCurrentMills());
                        }
                    }
                };
        mDaySpinner.setOnValueChangedListener(changed);
        mHourSpinner.setOnValueChangedListener(changed);
        mMinuteSpinner.setOnValueChangedListener(changed);
    }

    private SmartisanNumberPicker1Day addSpinner(Context context, float weight) {
        SmartisanNumberPicker1Day spinner = new SmartisanNumberPicker1Day(context);
        spinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return spinner;
    }

    private Time dayTime(int offset) {
        Time time = new Time();
        time.setJulianDay(mMinJulianDay + offset);
        return time;
    }

    /** Shows timeMills, picked from minMills to maxMills. */
    public void init(long timeMills, long minMills, long maxMills,
            OnDateTimeChangedListener listener) {
        mMinMills = minMills;
        mMaxMills = Math.max(minMills, maxMills);
        mListener = listener;
        Time time = new Time();
        time.set(mMinMills);
        mMinJulianDay = CalendarUtils.getJulianDay(time);
        time.set(mMaxMills);
        mDaySpinner.setMinValue(0);
        mDaySpinner.setMaxValue(CalendarUtils.getJulianDay(time) - mMinJulianDay);
        time.set(Math.max(mMinMills, Math.min(mMaxMills, timeMills)));
        mDaySpinner.setValue(CalendarUtils.getJulianDay(time) - mMinJulianDay);
        mHourSpinner.setValue(time.hour);
        mMinuteSpinner.setValue(time.minute);
    }

    /** The picked moment, to the minute, kept within the range. */
    public long getCurrentMills() {
        Time time = dayTime(mDaySpinner.getValue());
        time.hour = mHourSpinner.getValue();
        time.minute = mMinuteSpinner.getValue();
        time.second = 0;
        long millis = time.normalize(true);
        return Math.max(mMinMills, Math.min(mMaxMills, millis));
    }
}
