/*
 * Compound time picker built from SmartisanNumberPicker1Day wheels inflated from a layout. The
 * hour wheel runs 0–23 or 1–12 depending on mIs24HourView. In 12-hour mode mIsAm holds the half of
 * the day, shown by a button or by a third wheel, whichever the layout provides. The minute wheel
 * has slots 0–60, where slot 0 is blank and slot n means minute n−1; onHourChanged sets its
 * minimum to 1. getCurrentHour and setCurrentHour translate between 24-hour values and the wheel
 * plus mIsAm, and both the saved state and the accessibility text use them.
 */
package smartisan.widget.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import smartisan.widget.R;

public class SmartisanTimePicker1Day extends FrameLayout {
    public static final boolean DEFAULT_ENABLED_STATE = true;
    public static final int HOURS_IN_HALF_DAY = 12;
    /**
     * Index 0 is the AM string and index 1 the PM string, matching the index chosen in
     * updateAmPmControl.
     */
    public String[] mAmPmStrings;
    public View mAmPmDividerView;
    public Button mAmPmButton;
    public SmartisanNumberPicker1Day mAmPmSpinner;
    public Locale mCurrentLocale;
    public SmartisanNumberPicker1Day mHourSpinner;
    public boolean mIs24HourView;
    /**
     * Only meaningful in 12-hour mode; getCurrentHour adds 12 when it is false.
     */
    public boolean mIsAm;
    public boolean mIsEnabled = true;
    public SmartisanNumberPicker1Day mMinuteSpinner;
    /**
     * Used only to build the accessibility time text; replaced when the locale changes.
     */
    public Calendar mTempCalendar;

    public SmartisanTimePicker1Day(Context context) {
        this(context, null);
    }

    public SmartisanTimePicker1Day(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartisanTimePicker1Day(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs first so mTempCalendar exists before any accessibility event can be built.
        setCurrentLocale(Locale.getDefault());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.remind_time_picker_1_day, this, true);
        Resources res = getResources();
        int normalColor = res.getColor(R.color.date_pick_normal_day_color);
        int selectColor = res.getColor(R.color.calander_date_pick_select_day_color_2);
        this.mHourSpinner = (SmartisanNumberPicker1Day) findViewById(R.id.hour);
        mHourSpinner.setTextSize(getResources().getDimensionPixelSize(R
                        .dimen.no_year_picker_text_size),
                getResources().getDimensionPixelSize(R.dimen.no_year_picker_text_size_highlight));
        mHourSpinner.setTextColor(normalColor, selectColor);
        mHourSpinner.setOnValueChangedListener(new SmartisanNumberPicker1Day.OnValueChangeListener() {
            public void onValueChange(SmartisanNumberPicker1Day picker, int oldVal, int newVal) {
                if (!SmartisanTimePicker1Day.this.is24HourView()) {
                    // Rolling across 11 and 12 in either direction crosses noon or midnight, so
                    // the AM/PM half flips: 11 AM rolled up becomes 12 PM.
                    if ((oldVal == 11 && newVal == 12) || (oldVal == 12 && newVal == 11)) {
                        SmartisanTimePicker1Day.this.mIsAm = !SmartisanTimePicker1Day.this.mIsAm;
                        SmartisanTimePicker1Day.this.updateAmPmControl();
                    }
                } else if (newVal == 0 || oldVal == 0) {
                    SmartisanTimePicker1Day.this.onHourChanged(newVal);
                }
            }
        });
        this.mHourSpinner.setFormatter(new SmartisanNumberPicker1Day.Formatter() {
            public String format(int value) {
                return SmartisanNumberPicker1Day.getTwoDigitFormatter().format(value);
            }
        });
        this.mMinuteSpinner = (SmartisanNumberPicker1Day) findViewById(R.id.minute);
        mMinuteSpinner.setMinValue(0);
        // 61 slots: slot 0 is blank and slots 1–60 hold minutes 0–59.
        mMinuteSpinner.setMaxValue(60);
        mMinuteSpinner.setWrapSelectorWheel(true);
        mMinuteSpinner.setFormatter(new SmartisanNumberPicker1Day.Formatter() {
            public String format(int i) {
                // The blank slot shows no text.
                if (i == 0) {
                    return "";
                }
                // Shifts back by one, so slot 6 shows "05".
                return SmartisanNumberPicker1Day.getTwoDigitFormatter().format(i - 1);
            }
        });
        mMinuteSpinner.setTextSize(getResources().getDimensionPixelSize(R
                        .dimen.no_year_picker_text_size),
                getResources().getDimensionPixelSize(R.dimen.no_year_picker_text_size_highlight));
        mMinuteSpinner.setTextColor(normalColor, selectColor);
        this.mAmPmStrings = new DateFormatSymbols().getAmPmStrings();
        this.mAmPmDividerView = findViewById(R.id.am_pm_divider);
        View amPmView = findViewById(R.id.amPm);
        // The layout may supply either a toggle button or a two-slot wheel for AM/PM; exactly one
        // of the two fields is left non-null.
        if (amPmView instanceof Button) {
            this.mAmPmSpinner = null;
            this.mAmPmButton = (Button) amPmView;
            this.mAmPmButton.setOnClickListener(new OnClickListener() {
                public void onClick(View button) {
                    button.requestFocus();
                    SmartisanTimePicker1Day.this.mIsAm = !SmartisanTimePicker1Day.this.mIsAm;
                    SmartisanTimePicker1Day.this.updateAmPmControl();
                }
            });
        } else {
            this.mAmPmButton = null;
            this.mAmPmSpinner = (SmartisanNumberPicker1Day) amPmView;
            // Slot 0 is AM and slot 1 is PM, matching the index in updateAmPmControl.
            this.mAmPmSpinner.setMinValue(0);
            this.mAmPmSpinner.setMaxValue(1);
            this.mAmPmSpinner.setDisplayedValues(this.mAmPmStrings);
            this.mAmPmSpinner.setOnValueChangedListener(
                    new SmartisanNumberPicker1Day.OnValueChangeListener() {
                        public void onValueChange(SmartisanNumberPicker1Day picker, int oldVal,
                                                  int newVal) {
                            picker.requestFocus();
                            // Flips instead of reading newVal; with only two slots, any change is
                            // a toggle.
                            SmartisanTimePicker1Day.this.mIsAm = !SmartisanTimePicker1Day.this.mIsAm;
                            SmartisanTimePicker1Day.this.updateAmPmControl();
                        }
                    });
            mAmPmSpinner.setTextSize(getResources().getDimensionPixelSize(R
                            .dimen.no_year_picker_text_size),
                    getResources().getDimensionPixelSize(R.dimen.no_year_picker_text_size_highlight));
            mAmPmSpinner.setTextColor(normalColor, selectColor);
        }
        // mIs24HourView starts false, so setIs24HourView does nothing when the system uses 12-hour
        // time; the explicit updates after it make sure the wheel range and AM/PM views are set up
        // in either case.
        onHourChanged(this.mHourSpinner.getValue());
        setIs24HourView(DateFormat.is24HourFormat(context));
        updateHourControl();
        updateAmPmControl();
        if (!isEnabled()) {
            setEnabled(false);
        }
        // A five-item wheel configuration uses its own background drawable.
        if (getResources().getInteger(R.integer.time_picker_wheel_item_count) ==
                5) {
            setBackgroundResource(R.drawable.remind_time_picker_widget_5_bg);
        } else {
            setBackgroundResource(R.drawable.remind_time_picker_widget_bg);
        }
    }

    public boolean is24HourView() {
        return this.mIs24HourView;
    }

    /**
     * Reads the hour in 24-hour form before switching modes and writes it back afterward: 15 shown
     * as 3 PM becomes wheel value 15 in 24-hour mode.
     */
    public void setIs24HourView(Boolean is24HourView) {
        if (this.mIs24HourView != is24HourView.booleanValue()) {
            int hour = getCurrentHour().intValue();
            this.mIs24HourView = is24HourView.booleanValue();
            updateHourControl();
            setCurrentHour(Integer.valueOf(hour));
            updateAmPmControl();
        }
    }

    private void setCurrentLocale(Locale locale) {
        // Rebuilds the calendar only when the locale actually differs.
        if (!locale.equals(this.mCurrentLocale)) {
            this.mCurrentLocale = locale;
            this.mTempCalendar = Calendar.getInstance(locale);
        }
    }

    public int getBaseline() {
        return this.mHourSpinner.getBaseline();
    }

    public boolean isEnabled() {
        return this.mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        // Acts only on a real change and passes the state to every child control, including
        // whichever AM/PM control exists.
        if (this.mIsEnabled != enabled) {
            super.setEnabled(enabled);
            this.mMinuteSpinner.setEnabled(enabled);
            this.mHourSpinner.setEnabled(enabled);
            if (this.mAmPmSpinner != null) {
                this.mAmPmSpinner.setEnabled(enabled);
            } else {
                this.mAmPmButton.setEnabled(enabled);
            }
            this.mIsEnabled = enabled;
        }
    }

    /**
     * Holds the hour in 24-hour form and the minute, so a restore works in either display mode.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public final int mHour;
        public final int mMinute;

        public int getHour() {
            return this.mHour;
        }

        public int getMinute() {
            return this.mMinute;
        }


        /**
         * Writes hour and then minute; the Parcel constructor must read them in the same order.
         */
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mHour);
            dest.writeInt(this.mMinute);
        }

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            this.mHour = hour;
            this.mMinute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            this.mHour = in.readInt();
            this.mMinute = in.readInt();
        }
    }

    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Adds the 24-hour flag so the spoken time matches the displayed mode.
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (this.mIs24HourView) {
            flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR;
        }
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; the date part keeps whatever the temp
        // calendar already holds.
        this.mTempCalendar.set(11, getCurrentHour().intValue());
        this.mTempCalendar.set(12, getCurrentMinute().intValue());
        String selectedDateUtterance = DateUtils.formatDateTime(getContext(),
                this.mTempCalendar.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    private void updateHourControl() {
        if (is24HourView()) {
            this.mHourSpinner.setWrapSelectorWheel(true);
            this.mHourSpinner.setMinValue(0);
            this.mHourSpinner.setMaxValue(23);
        } else {
            this.mHourSpinner.setWrapSelectorWheel(true);
            // 12-hour mode shows 1–12; midnight and noon both appear as 12, told apart by mIsAm.
            this.mHourSpinner.setMinValue(1);
            this.mHourSpinner.setMaxValue(12);
        }
    }

    private void updateAmPmControl() {
        if (is24HourView()) {
            this.mAmPmDividerView.setVisibility(View.GONE);
            if (this.mAmPmSpinner != null) {
                this.mAmPmSpinner.setVisibility(View.GONE);
            } else {
                this.mAmPmButton.setVisibility(View.GONE);
            }
        } else {
            int index;
            // Picks the AM or PM index into mAmPmStrings and into the AM/PM wheel's slots.
            if (this.mIsAm) {
                index = 0;
            } else {
                index = 1;
            }
            this.mAmPmDividerView.setVisibility(View.VISIBLE);
            if (this.mAmPmSpinner != null) {
                this.mAmPmSpinner.setValue(index);
                this.mAmPmSpinner.setVisibility(View.VISIBLE);
            } else {
                this.mAmPmButton.setText(this.mAmPmStrings[index]);
                this.mAmPmButton.setVisibility(View.VISIBLE);
            }
        }
        // Announces the changed value.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * Sets the minute wheel's minimum to 1, outside the blank slot, turns wrapping on for both
     * wheels and copies the enabled state onto the minute wheel.
     */
    private void onHourChanged(int position) {
        this.mMinuteSpinner.setMinValue(1);
        this.mMinuteSpinner.setWrapSelectorWheel(true);
        this.mMinuteSpinner.setEnabled(this.mIsEnabled);
        this.mHourSpinner.setWrapSelectorWheel(true);
    }

    public Integer getCurrentHour() {
        int currentHour = this.mHourSpinner.getValue();
        if (is24HourView()) {
            return Integer.valueOf(currentHour);
        }
        if (this.mIsAm) {
            // 12-hour conversion: wheel 12 with AM gives 0, wheel 12 with PM gives 12, and wheel 3
            // with PM gives 15.
            return Integer.valueOf(currentHour % 12);
        }
        return Integer.valueOf((currentHour % 12) + 12);
    }

    public void setCurrentHour(Integer currentHour) {
        Log.d("setTime", "setCurrentHour currentHour:" + currentHour);
        // Null or the hour already shown does nothing. In 12-hour mode, 13–23 become 1–11 PM, 12
        // stays 12 PM, 0 becomes 12 AM and 1–11 stay AM.
        if (currentHour != null && !currentHour.equals(getCurrentHour())) {
            if (!is24HourView()) {
                if (currentHour.intValue() >= 12) {
                    this.mIsAm = false;
                    if (currentHour.intValue() > 12) {
                        currentHour = Integer.valueOf(currentHour.intValue() - 12);
                    }
                } else {
                    this.mIsAm = true;
                    if (currentHour.intValue() == 0) {
                        currentHour = 12;
                    }
                }
                updateAmPmControl();
            }
            this.mHourSpinner.setValue(currentHour.intValue());
            // Reapplies the minute wheel range and enabled state after every hour change.
            onHourChanged(this.mHourSpinner.getValue());
        }
    }

    public Integer getCurrentMinute() {
        // Spinner value 0 is an empty slot, so minutes are stored shifted by one.
        return this.mMinuteSpinner.getValue() - 1;
    }

    public void setCurrentMinute(Integer currentMinute) {
        Log.d("setTime", "setCurrentMinute currentMinute:" + currentMinute);
        // Stored one slot higher than the minute, so minute 30 goes to slot 31; an unchanged or
        // null minute is ignored.
        if (currentMinute != null && !currentMinute.equals(getCurrentMinute())) {
            this.mMinuteSpinner.setValue(currentMinute.intValue() + 1);
        }
    }

    /**
     * Formats five consecutive Julian days centered on julianDay, from julianDay−2 to julianDay+2.
     * The passed Time is changed by each setJulianDay call and ends on the last of the five days.
     */
    public String[] getDisplayDate(Context context, int julianDay, Time time) {
        int[] dates = new int[]{julianDay - 2, julianDay - 1, julianDay, julianDay + 1, julianDay + 2};
        String[] result = new String[dates.length];
        for (int i = 0; i < dates.length; i++) {
            long millis = time.setJulianDay(dates[i]);
            result[i] = DateUtils.formatDateRange(context, millis, millis, 16);
        }
        return result;
    }


    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(SmartisanTimePicker1Day.class.getName());
    }

    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(SmartisanTimePicker1Day.class.getName());
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returns true after adding the time text, so the event counts as fully populated by this
        // view.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the accessibility calendar when the locale changes.
        setCurrentLocale(newConfig.locale);
    }

    public Parcelable onSaveInstanceState() {
        // Saves the hour in 24-hour form so a restore does not depend on the display mode.
        return new SavedState(super.onSaveInstanceState(), getCurrentHour().intValue(),
                getCurrentMinute().intValue());
    }

    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; the hour is restored before the minute
        // so the hour's AM/PM handling runs first.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }
}
