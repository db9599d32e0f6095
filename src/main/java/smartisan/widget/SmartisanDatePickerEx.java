package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import smartisan.util.CalendarUtils;
import smartisan.widget.calendar.SmartisanNumberPicker1Day;

/**
 * Year, month and day wheels. The day wheel follows the length of the picked month, so the date
 * is always a real one.
 */
public class SmartisanDatePickerEx extends LinearLayout {

    public final SmartisanNumberPicker1Day mYearSpinner;
    public final SmartisanNumberPicker1Day mMonthSpinner;
    public final SmartisanNumberPicker1Day mDaySpinner;

    public SmartisanDatePickerEx(Context context) {
        this(context, null);
    }

    public SmartisanDatePickerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYearSpinner = addSpinner(context, CalendarUtils.MIN_YEAR, CalendarUtils.MAX_YEAR);
        mMonthSpinner = addSpinner(context, Calendar.JANUARY, Calendar.DECEMBER);
        mMonthSpinner.setFormatter(new SmartisanNumberPicker1Day.Formatter() {
            @Override
            public String format(int month) {
                return String.valueOf(month + 1);
            }
        });
        mDaySpinner = addSpinner(context, 1, 31);
        SmartisanNumberPicker1Day.OnValueChangeListener fitDays =
                new SmartisanNumberPicker1Day.OnValueChangeListener() {
                    @Override
                    public void onValueChange(SmartisanNumberPicker1Day picker, int oldVal, int newVal) {
                        fitDayRange();
                    }
                };
        mYearSpinner.setOnValueChangedListener(fitDays);
        mMonthSpinner.setOnValueChangedListener(fitDays);
        Calendar today = Calendar.getInstance();
        updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
    }

    private SmartisanNumberPicker1Day addSpinner(Context context, int min, int max) {
        SmartisanNumberPicker1Day spinner = new SmartisanNumberPicker1Day(context);
        spinner.setMinValue(min);
        spinner.setMaxValue(max);
        spinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return spinner;
    }

    private void fitDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYearSpinner.getValue(), mMonthSpinner.getValue(), 1);
        mDaySpinner.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** month is zero-based, as Calendar counts. */
    public void updateDate(int year, int month, int dayOfMonth) {
        mYearSpinner.setValue(year);
        mMonthSpinner.setValue(month);
        fitDayRange();
        mDaySpinner.setValue(dayOfMonth);
    }

    public int getYear() {
        return mYearSpinner.getValue();
    }

    public int getMonth() {
        return mMonthSpinner.getValue();
    }

    public int getDayOfMonth() {
        return mDaySpinner.getValue();
    }
}
