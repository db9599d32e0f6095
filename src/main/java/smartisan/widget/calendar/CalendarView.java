/*
 * Month calendar widget that shows the weeks of one month in a two-view drag switcher and keeps a
 * selected day inside a minimum and maximum range. initTimes sets the range and selection, and
 * goTo moves the adapter to the week of the month's first day. Arrow clicks, drags and the date
 * dialog all produce a target Calendar. That target goes through jumpToDayForMonth or
 * prepareJumpNextView, which fill the switcher's next view, set the slide animation and call
 * showNext. Jumps over several months run as a chain of up to three steps queued in needToRunCals
 * and advanced by the in-animation's end listener. The methods share mSelectedMills,
 * mSelectedTime, mAddTimes and mFirstJumpCalendar.
 */
package smartisan.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import smartisan.util.CalendarUtils;
import smartisan.widget.MenuDialogTitleBar;
import smartisan.widget.R;
import smartisan.widget.SmartisanDatePickerEx;
import smartisan.widget.SmartisanDatePickerExDialog;

public class CalendarView extends FrameLayout implements DragViewSwitcher.DragViewSwitcherListener,
        View.OnClickListener {
    /**
     * What value of the debounced message that runs the pending arrow jump.
     */
    public static final int MESID_JMP = 1;
    public TextView mDayTitle;
    public ViewGroup mDayNamesHeader;
    public ImageView mAllNextIv;
    public ImageView mAllPreviousIv;
    public int mFirstDayOfWeek;
    public String[] mDayLabels;
    public Formatter mFormatter;
    public StringBuilder mStringBuilder;
    /**
     * Selected instant in millis; during arrow clicks it runs ahead of mSelectedTime, which only
     * follows once a jump or animation ends.
     */
    public long mSelectedMills;
    public Time mMaxTime;
    public Time mMinTime;
    public Time mSelectedTime;
    public DragViewSwitcher mViewSwitcher;
    public MonthByWeekAdapter mAdapter;
    /**
     * When true, getMonthCalendarByOffset starts from the displayed or selected month; when false,
     * it starts from mSelectedMills so repeated offsets add up.
     */
    public boolean mFirstJumpCalendar = true;
    /**
     * Net number of arrow steps since the last jump (next adds one, previous subtracts one); the
     * handler uses it to rewind before jumping.
     */
    public int mAddTimes;
    public int mCurrentMonthDisplayed;
    public Time mTempTime = new Time();
    public Time mFirstDayOfMonth = new Time();
    public Handler mHandler;
    /**
     * Pending animation steps; while it is non-empty, arrow clicks are ignored and each
     * in-animation end takes the head.
     */
    public LinkedList<Calendar> needToRunCals = new LinkedList<Calendar>();
    public RelativeLayout mWeeksLayout;
    /**
     * Set from the start of a step's in-animation until the whole chain finishes; new jumps
     * arriving meanwhile are only queued.
     */
    public boolean mIsWeeksLayoutInAnimation;
    public boolean mNeedToHandleTitleClicked = false;

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTime = new Time();
        mMinTime = new Time();
        Time time = new Time();
        mSelectedTime = time;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESID_JMP :
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(mSelectedMills);
                        // The target was captured above, so mSelectedMills is moved back by the
                        // pending steps to let the jump animate from the starting month; for
                        // example, two next clicks from March capture May and rewind to March.
                        changeCurrentTime(0 - mAddTimes);
                        // Lands on day 1, or on the minimum day when the target is the minimum's
                        // month or an earlier month in the same year.
                        calendar.set(Calendar.DAY_OF_MONTH, getAndCorrectDay(calendar));
                        jumpToDayForMonth(calendar, false);
                        // Counted steps are used up by this jump.
                        mAddTimes = 0;
                        break;
                    default :
                        break;
                }
            }
        };
        // The layout must be inflated before initViews, which looks up its children.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.calendar_view, this, true);
        initViews();
        intDatas();
        // setupAdapter has to run before updateDayNamesHeader, because it sets mFirstDayOfWeek,
        // and before any goTo call, which needs mAdapter.
        setupAdapter();
        updateDayNamesHeader();
    }
    public MonthByWeekAdapter.CellEventListener mCellEventListener = new MonthByWeekAdapter.CellEventListener() {

        @Override
        public void onCellClicked(Time time) {
            // Taps on cells outside the minimum and maximum times are ignored.
            if (CalendarUtils.isValidDay(mMinTime, time, mMaxTime)) {
                onDayTapped(time);
            }

        }

        @Override
        public void onCellLongClicked(Time time) {
        }
    };
    /**
     * Moves only mSelectedMills by addTime months; returns false and leaves it unchanged when the
     * result falls outside years 1970 to 2037.
     */
    private boolean changeCurrentTime(int addTime) {
        Calendar calendar = getMonthCalendarByOffset(addTime);
        if (calendar == null) {
            return false;
        }
        this.mSelectedMills = calendar.getTimeInMillis();
        return true;
    }

    /**
     * Picks the day for a month reached by stepping: 1, unless the month is in the minimum's year
     * at or before its month. Then the minimum's day is used. For a minimum on day 17 of month 4,
     * month 4 gives 17 and month 5 gives 1.
     */
    private int getAndCorrectDay(Calendar calendar) {
        int day = 1;
        if (calendar.get(Calendar.YEAR) == mMinTime.year) {
            if (calendar.get(Calendar.MONTH) <= mMinTime.month) {
                day = mMinTime.monthDay;
            }
        }
        return day;
    }

    /**
     * Start point for a month step: mSelectedMills when chaining steps, mSelectedTime when the
     * adapter already shows its month, and otherwise day 15 of the focused month.
     */
    private Calendar getCalendarBeforeJump(boolean nextView) {
        Calendar calendar = Calendar.getInstance();
        int displayMonth = mAdapter.getFocusMonth();
        if (nextView || (displayMonth == mSelectedTime.month)) {
            if (nextView) {
                calendar.setTimeInMillis(mSelectedMills);
            } else {
                calendar.setTimeInMillis(mSelectedTime.toMillis(true));
            }
        } else {
            // still not turned to the month that is selected, use the focused month
            Time t = getTimeByFocusMonth(displayMonth);
            long millis = t.normalize(true);
            calendar.setTimeInMillis(millis);
        }
        return calendar;
    }

    /**
     * Works on a copy, so the date passed in is not changed.
     */
    private Calendar getCalendarByOffsetInField(Calendar date, int field, int offset) {
        Calendar calendar = Calendar.getInstance();
        long dateInMillis = date.getTimeInMillis();
        calendar.setTimeInMillis(dateInMillis);
        calendar.add(field, offset);
        return calendar;
    }

    private void initViews() {
        mDayNamesHeader = (ViewGroup) findViewById(R.id.day_names);
        mDayTitle = (TextView) findViewById(R.id.date_title);
        mDayTitle.setOnClickListener(this);
        mAllPreviousIv = (ImageView) findViewById(R.id.allinone_image_previous);
        mAllPreviousIv.setOnClickListener(this);
        mAllNextIv = (ImageView) findViewById(R.id.allinone_image_next);
        mAllNextIv.setOnClickListener(this);
        mViewSwitcher = (DragViewSwitcher) findViewById(R.id.main_switcher);
        mViewSwitcher.setFactory(mViewFactory);
        mViewSwitcher.addDragViewSwitcherActor(this);
        // Index 0 holds Sunday, because Calendar.SUNDAY is subtracted from each day constant.
        mDayLabels = new String[7];
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            mDayLabels[day - Calendar.SUNDAY] = DateUtils.getDayOfWeekString(day,
                    DateUtils.LENGTH_MEDIUM).toUpperCase();
        }
    }

    /**
     * Ignores null times and taps on the day that is already selected.
     */
    private void onDayTapped(Time time) {
        if (time != null && CalendarUtils.isValidDay(time.toMillis(true))
                && !CalendarUtils.isTheSameDay(time, mSelectedTime)) {
            setSelectTime(time.toMillis(true));
            mAdapter.onDayTapped(mSelectedTime);
        }

    }

    /**
     * Keeps mSelectedMills, mSelectedTime and the adapter's selected day in step; mAdapter must
     * already exist.
     */
    private void setSelectTime(long mills) {
        this.mSelectedMills = mills;
        mSelectedTime.set(mSelectedMills);
        mSelectedTime.normalize(true);
        mAdapter.setSelectedDay(mSelectedTime);
    }

    /**
     * Makes the given calendar the selected time and refreshes the title.
     */
    public void animationEnd(Calendar calendar) {
        Time t = new Time();
        t.set(calendar.getTimeInMillis());
        // A new Time object replaces the old one, so earlier references to mSelectedTime no longer
        // follow the selection.
        mSelectedTime = t;
        updateDateInTitle();
    }

    public String buildMonthYearDate() {
        // mFormatter writes into mStringBuilder, so it must be cleared or earlier titles would be
        // appended to.
        mStringBuilder.setLength(0);
        long dateRangeMills = mSelectedMills;
        // Before a chain of steps starts, the title follows the month the adapter shows. If
        // mSelectedMills lies in another month, the middle of the focused month is formatted
        // instead.
        if (mFirstJumpCalendar) {
            Time curDate = new Time();
            curDate.set(mSelectedMills);

            if (curDate.month != mAdapter.getFocusMonth()) {
                Time timeByFocusMonth = getTimeByFocusMonth(mAdapter.getFocusMonth());
                dateRangeMills = timeByFocusMonth.toMillis(true);
            }
        }

        // Start and end are the same instant, and the flags show only month and year.
        return DateUtils.formatDateRange(getContext(), mFormatter, dateRangeMills,
                dateRangeMills, DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR,
                mAdapter.getHomeTimeZone()).toString();
    }

    /**
     * Builds the end handler for one animation step; allCounts and the remaining queue size pick
     * the interpolator and duration of the next step.
     */
    public Animation.AnimationListener getAniminationListener(final boolean down,
            final Calendar needToJumpCalendar, final int allCounts) {
        return new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mIsWeeksLayoutInAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // update data for next view
                if (!needToRunCals.isEmpty()) {
                    // Steps remain, so the next view is prepared for the head of the queue and the
                    // adapter animates the selection only on the last queued step.
                    updateDateInTitle();
                    Calendar needToRunCal = needToRunCals.getFirst();
                    setupWeeksLayout(false);
                    mAdapter.setSelectedDay(getTime(needToRunCal),
                            needToRunCals.size() == 1 ? true : false);
                    
                    needToRunCals.removeFirst();
                    Interpolator interpolator = SequenceAnimUtils.getInterpolator(allCounts, needToRunCals.size());
                    int duration = SequenceAnimUtils.getDuration(allCounts, needToRunCals.size());
                    mSelectedMills = needToRunCal.getTimeInMillis();
                    goTo(mSelectedMills, true);
                    // The next step gets a listener of its own, so the chain continues until the
                    // queue is empty.
                    setupScrollAnim(down, getAniminationListener(down, needToRunCal, needToRunCals.size() + 1), interpolator, duration);
                    mViewSwitcher.showNext();
                } else {
                    // Last step done: the selection and title settle on the final calendar and new
                    // jumps may animate again.
                    animationEnd(needToJumpCalendar);
                    mIsWeeksLayoutInAnimation = false;
                }
            }
        };
    }

    public Time getCurrentTime() {
        return mSelectedTime;
    }

    /**
     * Steps offset months from the start point and picks the day: the selected day if that is the
     * selected month, else the corrected day. It returns null outside years 1970 to 2037. Each
     * call clears mFirstJumpCalendar, so later calls start from mSelectedMills.
     */
    public Calendar getMonthCalendarByOffset(int offset) {
        Calendar calendarOld = getCalendarBeforeJump(!mFirstJumpCalendar);
        mFirstJumpCalendar = false;
        calendarOld.add(Calendar.MONTH, offset);
        if ((mSelectedTime.month == calendarOld.get(Calendar.MONTH)) && (mSelectedTime.year == calendarOld.get(Calendar.YEAR))) {
            calendarOld.set(Calendar.DATE, mSelectedTime.monthDay);
        } else {
            calendarOld.set(Calendar.DATE, getAndCorrectDay(calendarOld));
        }
        if (calendarOld.get(Calendar.YEAR) > 2037 || calendarOld.get(Calendar.YEAR) < 1970) {
            return null;
        }
        return calendarOld;
    }

    /**
     * Each entry is targetDate itself, and how many there are sets the animation step count. With
     * month steps from March, April gives one entry, May two and August three, so no jump has more
     * than three steps.
     */
    public Calendar[] getNeedToJumpCalendar(Calendar curDate, Calendar targetDate, int field,
            int interval, int... fields) {
        ArrayList<Calendar> needCalendars = new ArrayList<Calendar>();
        Calendar bigger = (curDate.after(targetDate) ? curDate : targetDate);
        Calendar smaller = (curDate.after(targetDate) ? targetDate : curDate);
        needCalendars.add(targetDate);
        Calendar calendarByOffsetInField = getCalendarByOffsetInField(smaller, field, interval);
        // Fewer than two intervals apart (after interval, same fields as bigger), so one entry is
        // enough.
        if (!(isSameCalendarByFields(calendarByOffsetInField, bigger, fields))) {
            if (bigger.after(calendarByOffsetInField)) {
                needCalendars.add(targetDate);
                Calendar calendarByOffsetInField2 = getCalendarByOffsetInField(bigger, field, 0 - interval);
                // The second entry is followed by a third only when going back one interval from
                // bigger doesn't reach the point one interval after smaller.
                if (!(isSameCalendarByFields(calendarByOffsetInField2, calendarByOffsetInField, fields))) {
                    needCalendars.add(targetDate);
                }
            }
        }
        return needCalendars.toArray(new Calendar[]{});
    }

    public Time getTime(Calendar calendar) {
        Time time = new Time();
        time.set(calendar.getTime().getTime());
        return time;
    }

    /**
     * Day 15 exists in every month, so the result never spills into the next month when
     * normalized. The year moves by one when the focus month and the selected month lie across a
     * December and January boundary.
     */
    public Time getTimeByFocusMonth(int month) {
        Time time = new Time(mSelectedTime);
        if (month == Calendar.DECEMBER && mSelectedTime.month == Calendar.JANUARY) {
            time.year -= 1;
        } else if (month == Calendar.JANUARY && mSelectedTime.month == Calendar.DECEMBER) {
            time.year += 1;
        }
        // The month comes from the adapter rather than the month argument.
        time.month = mAdapter.getFocusMonth();
        time.monthDay = 15;
        return time;
    }

    /**
     * Moves the selection and the displayed month to the given time.
     *
     * @param timeMills the time to select
     * @param animation whether the adapter animates the selection
     * @return always false
     */
    public boolean goTo(long timeMills, boolean animation) {
        mSelectedTime.set(timeMills);
        mSelectedTime.normalize(true);
        mTempTime.set(timeMills);
        mTempTime.normalize(true);
        mFirstDayOfMonth.set(mTempTime);
        mFirstDayOfMonth.monthDay = 1;
        // The epoch position is taken from the month's first day, so the adapter shows the week
        // row that contains day 1.
        long millis = mFirstDayOfMonth.normalize(true);
        setMonthDisplayed(mFirstDayOfMonth, true);
        int julianDay = Time.getJulianDay(millis, mFirstDayOfMonth.gmtoff);
        int position = CalendarUtils.getWeeksSinceEpochFromJulianDay(julianDay, mFirstDayOfWeek);
        mAdapter.setPosition(position);
        mAdapter.setSelectedDay(mSelectedTime, animation);
        updateDateInTitle();
        return false;
    }
    /**
     * Range runs from the current time up to the CalendarUtils maximum.
     */
    public void initTimes(long curMills) {
        initTimes(curMills, curMills, CalendarUtils.getMaxTimeMills());
    }
    public void initTimes(long minMills, long curMills, long maxMills) {
        // The selection goes first; goTo then moves the display, and setupWeeksLayout binds the
        // adapter to the view that is showing now, not the next one.
        setSelectTime(curMills);
        mMinTime.set(minMills);
        mMinTime.normalize(true);
        mMaxTime.set(maxMills);
        mMaxTime.normalize(true);
        goTo(mSelectedMills, true);
        setupWeeksLayout(true);
        // The adapter gets the range as Julian days.
        mAdapter.updateRange(CalendarUtils.getJulianDay(mMinTime),
                CalendarUtils.getJulianDay(mMaxTime));
    }

    public ViewSwitcher.ViewFactory mViewFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            // Each switcher child is a full month layout; setupWeeksLayout later finds its weeks
            // container.
            return LayoutInflater.from(getContext()).inflate(R.layout.remind_month_by_week_list,
                    null);
        }
    };

    // constructor helper methods
    public void intDatas() {
        mStringBuilder = new StringBuilder(50);
        mFormatter = new Formatter(mStringBuilder, Locale.getDefault());
    }

    /**
     * Returns true only when every listed field matches, including when no field is listed.
     */
    public boolean isSameCalendarByFields(Calendar calendar1, Calendar calendar2, int... fields) {
        for (int i = 0; i < fields.length; i++) {
            // Week numbers depend on the first day of the week, so both calendars go through a
            // CalendarUtils helper before they are compared.
            if (fields[i] == Calendar.WEEK_OF_YEAR) {
                CalendarUtils.setFisrtDayOfWeek(getContext(), calendar1, calendar2);
            }
            if (!(calendar1.get(fields[i]) == calendar2.get(fields[i]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also clears mFirstJumpCalendar through getMonthCalendarByOffset, so a following offset call
     * starts from mSelectedMills.
     */
    public boolean isVailidToNext() {
        Calendar calendar = getMonthCalendarByOffset(1);
        if (calendar == null) {
            return false;
        }
        int nextYear = calendar.get(Calendar.YEAR);
        int nextMonth = calendar.get(Calendar.MONTH);
        // Next month is allowed up to and including the maximum's month.
        if (nextYear > mMaxTime.year) {
            return false;
        } else if (nextYear == mMaxTime.year && nextMonth > mMaxTime.month) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isVailidToPrevious() {
        Calendar calendar = getMonthCalendarByOffset(-1);
        if (calendar == null) {
            return false;
        }
        int nextYear = calendar.get(Calendar.YEAR);
        int nextMonth = calendar.get(Calendar.MONTH);
        // Previous month is allowed down to and including the minimum's month.
        if (nextYear < mMinTime.year) {
            return false;
        } else if (nextYear == mMinTime.year && nextMonth < mMinTime.month) {
            return false;
        } else {
            return true;
        }
    }

    public int jumpToDayForMonth(Calendar targetDate, boolean down) {
        mFirstJumpCalendar = true;
        Calendar curDate = getCalendarBeforeJump(false);
        // A single arrow step into the selected month keeps the selected day instead of the one
        // the caller chose.
        if (mSelectedTime.month == targetDate.get(Calendar.MONTH)
                && mSelectedTime.year == targetDate.get(Calendar.YEAR)
                && Math.abs(mAddTimes) == 1) {
            targetDate.set(Calendar.DAY_OF_MONTH, mSelectedTime.monthDay);
        }
        // Same month as the current start point: the selection moves with no slide and no queued
        // steps.
        if (isSameCalendarByFields(curDate, targetDate, Calendar.YEAR,
                Calendar.MONTH)) {
            mSelectedMills = targetDate.getTimeInMillis();
            goTo(mSelectedMills, true);
            animationEnd(targetDate);
            return 0;
        }
        // Slide direction: a later target uses the left-in and left-out animations.
        boolean before = curDate.before(targetDate);
        Calendar[] monthDes = getNeedToJumpCalendar(curDate, targetDate, Calendar.MONTH,
                1, Calendar.YEAR, Calendar.MONTH);
        // showNext is needed only when the first step started; a queued jump waits for the running
        // chain.
        if (prepareJumpNextView(before, monthDes)) {
            mViewSwitcher.showNext();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.date_title) {
            if (mNeedToHandleTitleClicked) {
                onDateTitleClicked();
            }
        } else if (id == R.id.allinone_image_previous) {
            // Arrow clicks are ignored while a multi-step jump is still running.
            if (!needToRunCals.isEmpty()) {
                return;
            }
            if (!isVailidToPrevious()) {
                return;
            }
            // The month changes at once and only the title updates. Restarting the 200 ms timer
            // merges quick clicks into one jump made by the handler.
            if (changeCurrentTime(-1)) {
                mAddTimes--;
                updateDateInTitle();
            }
            mHandler.removeMessages(MESID_JMP);
            Message previous = mHandler.obtainMessage();
            previous.what = MESID_JMP;
            mHandler.sendMessageDelayed(previous, 200);
        } else if (id == R.id.allinone_image_next) {
            if (!needToRunCals.isEmpty()) {
                return;
            }
            if (!isVailidToNext()) {
                return;
            }
            if (changeCurrentTime(1)) {
                mAddTimes++;
                updateDateInTitle();
            }
            mHandler.removeMessages(MESID_JMP);
            Message next = mHandler.obtainMessage();
            next.what = MESID_JMP;
            mHandler.sendMessageDelayed(next, 200);
        }
    }

     public void onDateTitleClicked() {
        Dialog dialog = new SmartisanDatePickerExDialog(getContext(),
                new SmartisanDatePickerExDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(SmartisanDatePickerEx view, int year, int monthOfYear,
                            int dayOfMonth) {
                        Time t = new Time();
                        // Time.set takes day, month, year in that order, the reverse of
                        // Calendar.set below.
                        t.set(dayOfMonth, monthOfYear, year);
                        t.normalize(true);
                        if (CalendarUtils.isValidDay(mMinTime, t, mMaxTime)) {
                            Calendar calendar = Calendar.getInstance();
                            // Only year, month and day are set here, so the time of day stays as
                            // it is now.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            jumpToDayForMonth(calendar, false);
                            mAddTimes = 0;
                        } else {
                            // Dates outside the range show a toast and leave the calendar as it
                            // is.
                            Toast.makeText(getContext(), R.string.invalid_date, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mSelectedTime.year, mSelectedTime.month, mSelectedTime.monthDay) {
                    // Empty override, so the picker's date is not changed after it is built.
                    @Override
                    public void updateDate(int year, int month, int dayOfMonth) {
                        // do nothing
                    }
                };
        MenuDialogTitleBar titleBar = (MenuDialogTitleBar) dialog.findViewById(R.id.menu_dialog_title_bar);
        titleBar.setTitle(R.string.chose_date);
        dialog.show();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Other state objects are ignored, and the saved range and selection are restored through
        // initTimes.
        if (state != null && state instanceof DateTimeSavedState) {
            DateTimeSavedState dateTimeSavedState = (DateTimeSavedState) state;
            super.onRestoreInstanceState(dateTimeSavedState.getSuperState());
            initTimes(dateTimeSavedState.getMinMills(), dateTimeSavedState.getCurrentMills(), dateTimeSavedState.getMaxMills());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Saves the range and mSelectedMills, which can differ from mSelectedTime while arrow
        // steps are pending.
        return new DateTimeSavedState(superState, mMinTime.toMillis(true), mSelectedMills, mMaxTime.toMillis(true));
    }

    public boolean prepareFollowingView(int which, boolean down, Calendar date) {
        mFirstJumpCalendar = true;
        // Only switcher index 1 is handled; any other value returns false and nothing animates.
        switch (which) {
            case 1 :
                return prepareJumpNextView(down, date);
        }
        return false;
    }

    /**
     * Returns true when the first calendar's step is set up and the caller must call showNext. It
     * returns false for an invalid first day. It also returns false while a chain is running, and
     * then only that first calendar is queued.
     */
    public boolean prepareJumpNextView(final boolean down, final Calendar ... calendars) {
        if (!CalendarUtils.isValidDay(calendars[0].getTimeInMillis())) {
            return false;
        }
        if (mIsWeeksLayoutInAnimation) {
            needToRunCals.add(calendars[0]);
            return false;
        }
        setupWeeksLayout(false);
        mSelectedMills = calendars[0].getTimeInMillis();
        // The adapter animates the selection only when this is the sole step.
        goTo(mSelectedMills, calendars.length == 1 ? true : false);
        for (int i = 1; i < calendars.length; i++) {
            needToRunCals.add(calendars[i]);
        }

        // allCounts is taken after the remaining calendars are queued, so a three-entry jump
        // starts with 2 and 2.
        int allCounts = needToRunCals.size();
        setupScrollAnim(down, getAniminationListener(down, calendars[0], allCounts), SequenceAnimUtils.getInterpolator(allCounts, allCounts), SequenceAnimUtils.getDuration(allCounts, allCounts));
        return true;
    }

    @Override
    public boolean prepareNextView(int which) {
        // The range check clears mFirstJumpCalendar, so the offset below starts from
        // mSelectedMills.
        if (!isVailidToNext()) {
            return false;
        }
        Calendar date = getMonthCalendarByOffset(1);
        if (date == null) {
            return false;
        }
        return prepareFollowingView(which, true, date);
    }

    @Override
    public boolean preparePreviouseView(int which) {
        if (!isVailidToPrevious()) {
            return false;
        }
        Calendar date = getMonthCalendarByOffset(-1);
        if (date == null) {
            return false;
        }
        return prepareFollowingView(which, false, date);
    }

    /**
     * Besides recording the month, this rounds the selected minute down to 0 or 30.
     */
    public void setMonthDisplayed(Time time, boolean updateHighlight) {
        mCurrentMonthDisplayed = time.month;
        if (updateHighlight) {
            mAdapter.updateFocusMonth(mCurrentMonthDisplayed);
        }
        // round the selected minute down to the half hour
        if (mSelectedTime.minute >= 30) {
            mSelectedTime.minute = 30;
        } else {
            mSelectedTime.minute = 0;
        }
    }
    
    public void setNeedToHandleTitleClicked(boolean needed) {
        mNeedToHandleTitleClicked = needed;
    }

    public void setupAdapter() {
        mFirstDayOfWeek = CalendarUtils
                .getFirstDayOfWeekInTime(CalendarView.this.getContext());
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        // A fixed grid of six weeks of seven days.
        params.put("num_weeks", 6);
        params.put("single_week", 0);
        params.put("week_start", mFirstDayOfWeek);
        // Selected day is a Julian day in the selected time's own offset.
        params.put("selected_day",
                Time.getJulianDay(mSelectedTime.toMillis(true), mSelectedTime.gmtoff));
        params.put("days_per_week", 7);
        params.put("focus_month", mSelectedTime.month);
        // The adapter is created once; later calls only push the new parameters.
        if (mAdapter == null) {
            mAdapter = new MonthByWeekAdapter(CalendarView.this.getContext(), params,
                    mCellEventListener);
        } else {
            mAdapter.updateParams(params);
        }
    }

    public void setupScrollAnim(boolean anticlockwise, Animation.AnimationListener animationListener, Interpolator interpolator, int duration) {
        Animation animationIn;
        Animation animationOut;
        // Loads anticlockwise, then clockwise: left-in and left-out, else right-in and right-out.
        if (anticlockwise) {
            animationIn = AnimationUtils.loadAnimation(getContext(),
                    R.anim.remind_week_left_in);
            animationOut = AnimationUtils.loadAnimation(getContext(),
                    R.anim.remind_week_left_out);
        } else {
            animationIn = AnimationUtils.loadAnimation(getContext(),
                    R.anim.remind_week_right_in);
            animationOut = AnimationUtils.loadAnimation(getContext(),
                    R.anim.remind_week_right_out);
        }
        animationIn.setDuration(duration);
        mViewSwitcher.setInAnimation(animationIn);
        animationOut.setDuration(duration);
        mViewSwitcher.setOutAnimation(animationOut);
        // Only the in-animation carries the listener, so each step advances the chain once.
        animationIn.setAnimationListener(animationListener);
        if (interpolator != null) {
            animationIn.setInterpolator(interpolator);
            animationOut.setInterpolator(interpolator);
        }
    }
    public void setupWeeksLayout(boolean current) {
        // Previous-view lookup before a slide, current-view lookup on setup; the adapter draws its
        // weeks into that view.
        View view = current ? mViewSwitcher.getCurrentView() : mViewSwitcher.getNextView();
        mWeeksLayout = (RelativeLayout) view.findViewById(R.id.linearlayout_list);
        mAdapter.setWeeksLayout(mWeeksLayout);
    }

    public void updateDateInTitle() {
        String buildMonthYearDate = buildMonthYearDate();
        mDayTitle.setText(buildMonthYearDate);
        // Arrows hide when CalendarUtils reports that turning from the selected month is not
        // allowed.
        mAllNextIv.setVisibility(CalendarUtils.turningMonthIsValid(mSelectedTime, true) ? View.VISIBLE : View.INVISIBLE);
        mAllPreviousIv.setVisibility(CalendarUtils.turningMonthIsValid(mSelectedTime, false) ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateDayNamesHeader() {
        int offsetDay = mFirstDayOfWeek;
        for (int i = 0; i < 7; i++) {
            TextView dayTv = (TextView) mDayNamesHeader.getChildAt(i);
            if (i < 7 + 1) {
                // Rotates the Sunday-first labels: a first day of 1 gives labels 1 through 6 and
                // then 0.
                int dayNameIndex = ((offsetDay + i) % 7);
                dayTv.setText(mDayLabels[dayNameIndex]);
                dayTv.setVisibility(VISIBLE);
            } else {
                dayTv.setVisibility(GONE);
            }
        }
    }

}
