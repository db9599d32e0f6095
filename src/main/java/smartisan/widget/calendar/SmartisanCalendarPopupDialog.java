/*
 * Popup for picking a date on a CalendarView and an hour and minute on a SmartisanTimePicker1Day;
 * it reports the combined time in milliseconds to an OnTimeSetListener. The constructor inflates
 * the panel and stores the current, minimum and maximum times, but nothing reaches the child views
 * until prepareShow. prepareShow also attaches the button listeners, so it must run before the
 * popup is used or the buttons do nothing. Confirm merges the calendar's date with the picker's
 * hour and minute, while cancel only dismisses.
 */
package smartisan.widget.calendar;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

import smartisan.util.CalendarUtils;
import smartisan.widget.OnTimeSetListener;
import smartisan.widget.R;
import smartisan.widget.support.SmartisanPopupMenu;

public class SmartisanCalendarPopupDialog extends SmartisanPopupMenu implements View.OnClickListener {
    public OnTimeSetListener mCallBack;
    public CalendarView mCalendarView;
    public long mCurrentTimeMills;
    public Calendar mCurrentCal;
    public long mMaxTimeMills;
    public long mMinTimeMills;
    public SmartisanTimePicker1Day mTimePickEx;

    public SmartisanCalendarPopupDialog(Context context, OnTimeSetListener onTimeSetListener) {
        // Both the current and the minimum time default to now, so the earliest selectable time is
        // the moment of construction.
        this(context, onTimeSetListener, System.currentTimeMillis(), System.currentTimeMillis(), CalendarUtils.getMaxTimeMills());
    }

    public SmartisanCalendarPopupDialog(Context context, OnTimeSetListener onTimeSetListener, long currentTimeMills, long minTimeMills, long maxTimeMills) {
        super(context);
        this.mCallBack = onTimeSetListener;
        // Sets the inherited content width from a dimension resource before the panel is inflated.
        mContentAreaWidth = context.getResources().getDimensionPixelOffset(R.dimen.calendar_popup_window_width);
        initViews();
        initDatas(currentTimeMills, minTimeMills, maxTimeMills);
    }

    private void initViews() {
        mMenuPanelView = LayoutInflater.from(mContext).inflate(R.layout.calendar_select_time_dialog, null);
        this.mCalendarView = (CalendarView) mMenuPanelView.findViewById(R.id.calendar_view);
        this.mTimePickEx = (SmartisanTimePicker1Day) mMenuPanelView.findViewById(R.id.time_picker);
    }

    /**
     * The listener is optional; the popup is dismissed whether or not one is set.
     */
    private void notifyAndDismiss(long time) {
        if (this.mCallBack != null) {
            this.mCallBack.onTimeSet(time);
        }
        dismiss();
    }

    public int getLeftRightShadowWidth() {
        return super.getLeftRightShadowWidth();
    }

    public int getMenuPanelBgRoundCornerRadius() {
        return super.getMenuPanelBgRoundCornerRadius();
    }

    public int getPopupWindowWidth() {
        return super.getPopupWindowWidth();
    }

    /**
     * Only stores the values; the views are updated on the next prepareShow.
     */
    public void initDatas(long currentTimeMills, long minTimeMills, long maxTimeMills) {
        this.mCurrentTimeMills = currentTimeMills;
        this.mMaxTimeMills = maxTimeMills;
        this.mMinTimeMills = minTimeMills;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            CalendarView calendarView = this.mCalendarView;
            Time time = calendarView.getCurrentTime();

            // Only hour and minute are overwritten; the date fields come from the calendar, and
            // normalize(true) turns the result into milliseconds without using the DST flag.
            time.hour = this.mTimePickEx.getCurrentHour();
            time.minute = this.mTimePickEx.getCurrentMinute();
            notifyAndDismiss(time.normalize(true));
        }
    }

    public void prepareShow() {
        this.mCalendarView.initTimes(this.mMinTimeMills, this.mCurrentTimeMills, this.mMaxTimeMills);
        this.mCurrentCal = Calendar.getInstance();
        this.mCurrentCal.setTimeInMillis(this.mCurrentTimeMills);
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; the picker converts the
        // 24-hour value to its 12-hour form when needed.
        this.mTimePickEx.setCurrentHour(Integer.valueOf(this.mCurrentCal.get(11)));
        this.mTimePickEx.setCurrentMinute(Integer.valueOf(this.mCurrentCal.get(12)));
        setOnClickListerners();
    }

    public void setLeftButtonText(int textId) {
        setLeftButtonText(this.mContext.getResources().getString(textId));
    }

    /**
     * Does nothing if the panel or the cancel button cannot be found.
     */
    public void setLeftButtonText(CharSequence text) {
        if (this.mMenuPanelView != null) {
            Button leftButton = (Button) this.mMenuPanelView.findViewById(R.id.cancel);
            if (leftButton != null) {
                leftButton.setText(text);
            }
        }
    }

    public void setOnClickListerners() {
        this.mMenuPanelView.findViewById(R.id.cancel).setOnClickListener(this);
        this.mMenuPanelView.findViewById(R.id.confirm).setOnClickListener(this);
    }

    public void setRightButtonText(int textId) {
        setRightButtonText(this.mContext.getResources().getString(textId));
    }

    /**
     * Does nothing if the panel or the confirm button cannot be found.
     */
    public void setRightButtonText(CharSequence text) {
        if (this.mMenuPanelView != null) {
            Button rightButton = (Button) this.mMenuPanelView.findViewById(R.id.confirm);
            if (rightButton != null) {
                rightButton.setText(text);
            }
        }
    }

    public void showCenter() {
        super.showCenter();
    }
}
