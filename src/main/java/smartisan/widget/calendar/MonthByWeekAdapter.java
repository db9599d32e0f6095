package smartisan.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

import smartisan.util.CalendarUtils;

/**
 * Fills a page of the month view with its weeks: num_weeks rows of seven day cells, starting with
 * the week at the adapter's position (weeks since the epoch). Each cell is drawn by a
 * NormalDayCellDrawer from the day's flags, and a tap on a cell is reported with the day's time.
 */
public class MonthByWeekAdapter {

    public interface CellEventListener {
        void onCellClicked(Time time);

        void onCellLongClicked(Time time);
    }

    public final Context mContext;
    public final CellEventListener mListener;
    public final String mHomeTimeZone;
    public int mNumWeeks = 6;
    public int mDaysPerWeek = 7;
    public int mFirstDayOfWeek;
    public int mFocusMonth;
    public int mPosition;
    public int mMinJulianDay = Integer.MIN_VALUE;
    public int mMaxJulianDay = Integer.MAX_VALUE;
    public final Time mSelectedDay;
    public RelativeLayout mWeeksLayout;
    public LinearLayout mWeeksContainer;

    public MonthByWeekAdapter(Context context, HashMap<String, Integer> params,
            CellEventListener listener) {
        mContext = context;
        mListener = listener;
        mHomeTimeZone = Time.getCurrentTimezone();
        mSelectedDay = new Time(mHomeTimeZone);
        mSelectedDay.setToNow();
        updateParams(params);
    }

    public void updateParams(HashMap<String, Integer> params) {
        if (params.containsKey("num_weeks")) {
            mNumWeeks = params.get("num_weeks");
        }
        if (params.containsKey("days_per_week")) {
            mDaysPerWeek = params.get("days_per_week");
        }
        if (params.containsKey("week_start")) {
            mFirstDayOfWeek = params.get("week_start");
        }
        if (params.containsKey("selected_day")) {
            mSelectedDay.setJulianDay(params.get("selected_day"));
        }
        if (params.containsKey("focus_month")) {
            mFocusMonth = params.get("focus_month");
        }
        refresh();
    }

    public String getHomeTimeZone() {
        return mHomeTimeZone;
    }

    public int getFocusMonth() {
        return mFocusMonth;
    }

    public void updateFocusMonth(int month) {
        mFocusMonth = month;
        refresh();
    }

    /** The first week shown, in weeks since the epoch. */
    public void setPosition(int position) {
        mPosition = position;
        refresh();
    }

    /** Days outside minJulianDay..maxJulianDay are drawn as out of range. */
    public void updateRange(int minJulianDay, int maxJulianDay) {
        mMinJulianDay = minJulianDay;
        mMaxJulianDay = maxJulianDay;
        refresh();
    }

    public void setSelectedDay(Time selectedDay) {
        setSelectedDay(selectedDay, false);
    }

    /** animate: whether the page is redrawn at once to show the new selection. */
    public void setSelectedDay(Time selectedDay, boolean animate) {
        mSelectedDay.set(selectedDay);
        mSelectedDay.normalize(true);
        if (animate) {
            refresh();
        }
    }

    public void onDayTapped(Time day) {
        setSelectedDay(day, true);
    }

    /** Makes the page the one the adapter draws into, creating its week rows on first use. */
    public void setWeeksLayout(RelativeLayout weeksLayout) {
        mWeeksLayout = weeksLayout;
        mWeeksContainer = (LinearLayout) weeksLayout.getTag();
        if (mWeeksContainer == null) {
            mWeeksContainer = new LinearLayout(mContext);
            mWeeksContainer.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mNumWeeks; i++) {
                mWeeksContainer.addView(new WeekView(mContext), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            weeksLayout.addView(mWeeksContainer, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            weeksLayout.setTag(mWeeksContainer);
        }
        refresh();
    }

    private void refresh() {
        if (mWeeksContainer == null) {
            return;
        }
        int firstJulianDay = CalendarUtils.getFirstJulianDayOfEpochWeek(mFirstDayOfWeek)
                + mPosition * 7;
        for (int i = 0; i < mWeeksContainer.getChildCount(); i++) {
            WeekView week = (WeekView) mWeeksContainer.getChildAt(i);
            week.mFirstJulianDay = firstJulianDay + i * 7;
            week.invalidate();
        }
    }

    private Time timeOfJulianDay(int julianDay) {
        Time time = new Time(mHomeTimeZone);
        time.setJulianDay(julianDay);
        return time;
    }

    private int getFlags(int julianDay, Time day, int todayJulianDay) {
        int flags = 0;
        if (julianDay == todayJulianDay) {
            flags |= DayCellViewDrawer.VIEW_TYPE_TODAY;
        }
        if (CalendarUtils.isTheSameDay(day, mSelectedDay)) {
            flags |= DayCellViewDrawer.VIEW_TYPE_SELECTED;
        }
        if (day.month != mFocusMonth) {
            flags |= DayCellViewDrawer.VIEW_TYPE_NOT_FOCUS_MONTH;
        }
        if (julianDay < mMinJulianDay || julianDay > mMaxJulianDay) {
            flags |= DayCellViewDrawer.VIEW_TYPE_DAY_OUT_OF_RANGE;
        }
        if (!CalendarUtils.isValidDay(day.toMillis(true))) {
            flags |= DayCellViewDrawer.VIEW_TYPE_DAY_NO_VALID;
        }
        return flags;
    }

    /** Draws day numbers centred in their cells, on the cell's vertical middle. */
    public static class DayNumDrawer extends NormalDayCellDrawer {
        public final Paint mDayNumPaint;
        public int mCellHeight;

        public DayNumDrawer(Context context) {
            super(context, true, 0);
            mDayNumPaint = mPaintFactory.createDayNumPaint();
        }

        @Override
        public Paint getDayNumPaint() {
            return mDayNumPaint;
        }

        @Override
        public void drawDayNum(float textStartX, String dayNum, String dotTextValue, Canvas canvas,
                float flipOffsetY) {
            Paint.FontMetrics metrics = mDayNumPaint.getFontMetrics();
            float baseline = mCellHeight / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(dayNum, textStartX + mCellWidth / 2, baseline, mDayNumPaint);
        }
    }

    /** One row of the grid; its days start at mFirstJulianDay. */
    public class WeekView extends View implements View.OnLongClickListener {
        public int mFirstJulianDay;
        public float mDownX;
        private float mDownY;
        private boolean mLongPressed;
        public final DayNumDrawer mDrawer;

        public WeekView(Context context) {
            super(context);
            mDrawer = new DayNumDrawer(context);
            setOnLongClickListener(this);
        }

        private float cellWidth() {
            return getWidth() / (float) mDaysPerWeek;
        }

        private Time dayAt(float x) {
            int cell = Math.max(0, Math.min(mDaysPerWeek - 1, (int) (x / cellWidth())));
            return timeOfJulianDay(mFirstJulianDay + cell);
        }

        @Override
        public void onDraw(Canvas canvas) {
            mDrawer.mCellWidth = cellWidth();
            mDrawer.mCellHeight = getHeight();
            Time now = new Time(mHomeTimeZone);
            now.setToNow();
            int today = CalendarUtils.getJulianDay(now);
            for (int i = 0; i < mDaysPerWeek; i++) {
                int julianDay = mFirstJulianDay + i;
                Time day = timeOfJulianDay(julianDay);
                String dayNum = String.valueOf(day.monthDay);
                mDrawer.drawView((int) (i * cellWidth()), dayNum, dayNum, i,
                        getFlags(julianDay, day, today), canvas, 1f);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            super.onTouchEvent(ev);
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLongPressed = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0
                    && mListener != null && !mLongPressed && !movedBeyondSlop(ev)) {
                mListener.onCellClicked(dayAt(ev.getX()));
            }
            return true;
        }

        private boolean movedBeyondSlop(MotionEvent ev) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            return Math.abs(ev.getX() - mDownX) > slop || Math.abs(ev.getY() - mDownY) > slop;
        }

        @Override
        public boolean onLongClick(View v) {
            mLongPressed = true;
            if (mListener != null && getWidth() > 0) {
                mListener.onCellLongClicked(dayAt(mDownX));
            }
            return true;
        }
    }
}
