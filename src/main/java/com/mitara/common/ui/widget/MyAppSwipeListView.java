/*
 * A ListView that works in one of two touch modes, chosen by mIsSwipeAble. In swipe mode, a
 * GestureDetector sorts each gesture as an item gesture or a list gesture. dispatchTouchEvent and
 * onInterceptTouchEventInner then decide whether an open MyAppSwipeItemView, the list, or neither
 * gets the events; scrolling or tapping outside an item closes it. In select mode, dragging over
 * each row's checkBoxFrame view marks rows through Listener. SelectScroller auto-scrolls while the
 * finger stays in the top or bottom band that initScrollData computes.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MyAppSwipeListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * While true, swipe-mode touches and the back key are consumed without effect (see
     * dispatchTouchEvent and onKeyDown).
     */
    public boolean mIsFrozen;
    public GestureDetector mGestureDetector;
    public boolean mIsSwipeAble;
    public static final int GESTURE_NONE = -1;
    public static final int GESTURE_DOWN = 0;
    public static final int GESTURE_TAP = 1;
    public static final int GESTURE_SCROLL_ON_ITEM = 2;
    public static final int GESTURE_SCROLL_ON_LIST = 3;
    public static final int GESTURE_LONGPRESS = 4;
    public static final int GESTURE_FLING_ON_ITEM = 5;
    public static final int GESTURE_FLING_ON_LIST = 6;
    /**
     * Set by the gesture detector callbacks and reset to GESTURE_DOWN on each down; read by
     * onInterceptTouchEventInner.
     */
    public int mGesture = GESTURE_NONE;
    public View mChildUnderGesture;
    public boolean mGestureOnOpenedChild;
    public boolean mGestureScrollingChild;
    public MyAppSwipeItemView mFocusChildView;
    /**
     * When it equals the currently opened child, dispatchTouchEvent sends every event straight to
     * it; otherwise dispatchTouchEvent sets it back to null.
     */
    public MyAppSwipeItemView canceledTarget;
    /**
     * Set on a down that is consumed to close an item or because the list is frozen. It stays true
     * until the next down, so the rest of that gesture is swallowed.
     */
    public boolean mInterruptionGesture;
    /**
     * Ids of secondary pointers that landed on a different child than the first pointer; events
     * whose action pointer is listed are swallowed.
     */
    public List<Integer> mIgnoreSecondaryPointers = new ArrayList<Integer>();
    public Context mContext;
    public AbsListView.OnScrollListener mScrollListener;

    /**
     * Results of viewIdHitPosition: MISS when no checkbox was hit. SPECIAL when a row without the
     * checkbox is crossed inside the remembered column during a selection. SELECT is the mState
     * value while a drag-select is running, and -1 means idle.
     */
    public final int MISS = -1;
    public final int SELECT = 1;
    public final int SPECIAL = -2;

    public int mState = -1;
    public boolean mIsChecked = false;

    /**
     * Screen x range of the last checkbox hit. While selecting, any pointer inside it counts as on
     * that row's checkbox.
     */
    public int mStartX;
    public int mEndX;
    public int[] mTempLoc = new int[2];
    public int mCheckboxId;

    public long mPrePokeTime;
    public PowerManager mPowerManager;
    public boolean mGestureIntercepted;
    public Rect mRect;
    public Listener mListener;
    public Point mDownPoint = new Point();
    public Point mCurrPoint = new Point();

    public final int DEFAULT_PRE_POSITION = SPECIAL;
    /**
     * Last position handled by onMoving; SPECIAL means no row has been handled yet in this drag.
     */
    public int mPrePosition = DEFAULT_PRE_POSITION;

    public SelectScroller mScroller;
    /**
     * Y thresholds of the auto-scroll bands, set in initScrollData from the two fractions. With
     * height 1000 and no padding they are 200 and 800.
     */
    public float mUpScrollStartY;
    public float mDownScrollStartY;
    public float mSelectUpScrollStartFrac = 0.2F;
    public float mSelectDownScrollStartFrac = 0.2F;

    /**
     * Positions are ListView positions, so they include header views.
     */
    public interface Listener {
        boolean isChecked(int position);
        void setChecked(int position, boolean mark);
    }

    public MyAppSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyAppSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyAppSwipeListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mRect = new Rect();
        this.mIsSwipeAble = true;
        // The list registers itself through super because setOnScrollListener is overridden to
        // store the caller's listener. This keeps onScrollStateChanged able to close swiped rows
        // and then forward the call.
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setLongClickable(true);
        super.setOnScrollListener(this);
        mCheckboxId = com.mitara.common.R.id.checkBoxFrame;
        final GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                mGesture = GESTURE_TAP;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }

            @Override
            public boolean onScroll(MotionEvent eventDown, MotionEvent event, float distanceX, float distanceY) {
                if (mGesture == GESTURE_SCROLL_ON_ITEM || mGesture == GESTURE_SCROLL_ON_LIST) {
                    return false;
                }

                if (isItemScroll(-distanceX, -distanceY)) {
                    mGesture = GESTURE_SCROLL_ON_ITEM;
                } else {
                    mGesture = GESTURE_SCROLL_ON_LIST;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                mGesture = GESTURE_LONGPRESS;
            }

            @Override
            public boolean onFling(MotionEvent eventFrom, MotionEvent eventTo, float velocityX, float velocityY) {
                if (isItemScroll(velocityX, velocityY)) {
                    mGesture = GESTURE_FLING_ON_ITEM;
                } else {
                    mGesture = GESTURE_FLING_ON_LIST;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent event) {
                mGesture = GESTURE_DOWN;
                return false;
            }
        };
        mGestureDetector = new GestureDetector(context, onGestureListener);
        // With long press disabled, onLongPress is never called, so GESTURE_LONGPRESS is not set
        // by the detector.
        mGestureDetector.setIsLongpressEnabled(false);

        mScroller = new SelectScroller();
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Posted to the list's message queue; each run scrolls by an amount based on elapsed time and
     * re-posts itself. It stops when stopScroll removes it or an edge of the data is reached.
     */
    public final class SelectScroller implements Runnable {
        public static final int UP = 1;
        public static final int DOWN = 2;
        public int mScrollDir;
        public boolean mAbort;
        public long mPrevTime;
        public boolean mScrolling = false;
        public long mCurrTime;
        public float mScrollSpeed;

        private SelectScroller() {
        }

        public boolean isScrolling() {
            return mScrolling;
        }

        /**
         * Does nothing while already scrolling, so the direction only changes after a stopScroll.
         */
        public void startScroll(int direction) {
            if (mScrolling) {
                return;
            }
            mScrolling = true;
            mAbort = false;
            mScrollDir = direction;
            mPrevTime = SystemClock.uptimeMillis();
            post(this);
        }

        public void stopScroll() {
            removeCallbacks(this);
            mScrolling = false;
        }

        /**
         * Marks the row under the finger while scrolling. Above the top padding it uses the first
         * visible row, below the bottom padding the last. Otherwise it uses the row under the
         * point, but only if that row has a checkbox. An invalid position gives a null child and
         * is skipped.
         */
        private void performSelectAction() {
            if (mCurrPoint.y < getPaddingTop()) {
                onMoving(getFirstVisiblePosition());
                return;
            }

            if (mCurrPoint.y > getHeight() - getPaddingBottom()) {
                onMoving(getLastVisiblePosition());
                return;
            }

            final int position = pointToPosition(mCurrPoint.x, mCurrPoint.y);
            final View child = getChildAt(position - getFirstVisiblePosition());
            if (child != null) {
                final View checkbox = child.findViewById(mCheckboxId);
                if (checkbox != null) {
                    onMoving(position);
                }
            }
        }

        @Override
        public void run() {
            if (mAbort) {
                return;
            }

            final int firstPosition = getFirstVisiblePosition();
            final int lastPosition = getLastVisiblePosition();
            final int itemCount = getCount();
            final int listPaddingTop = getPaddingTop();
            final int listPaddingBottom = getPaddingBottom();
            final int listHeight = getHeight() - listPaddingTop - listPaddingBottom;

            // Rows newly scrolled under the finger are marked before the scroll step.
            performSelectAction();

            if (mScrollDir == UP) {
                final View first = getChildAt(0);
                if (first == null) {
                    mScrolling = false;
                    return;
                }

                // The top is reached once position 0 is visible and its top sits on the padding,
                // so scrolling stops.
                if (firstPosition == 0 && first.getTop() == listPaddingTop) {
                    mScrolling = false;
                    return;
                }

                // y is clamped to the padding edge, so speed is negative and grows as the finger
                // nears the top. With mUpScrollStartY 200 and y 100, speed is -1.0 px per ms.
                int y = (mCurrPoint.y < listPaddingTop) ? listPaddingTop : mCurrPoint.y;
                mScrollSpeed = (y - mUpScrollStartY) * SPEED_CARDINAL;
            } else {
                final View last = getChildAt(lastPosition - firstPosition);
                if (last == null) {
                    mScrolling = false;
                    return;
                }

                // The end is reached when the last item is visible and its bottom is inside the
                // list's content area.
                if (lastPosition == itemCount - 1
                        && (last.getBottom() <= listHeight + listPaddingTop)) {
                    mScrolling = false;
                    return;
                }

                int y = (mCurrPoint.y > getHeight() - getPaddingBottom()) ? getHeight()
                        - getPaddingBottom() : mCurrPoint.y;
                // Positive speed for the down band: with mDownScrollStartY 800 and y 900, speed is
                // 1.0.
                mScrollSpeed = (y - mDownScrollStartY) * SPEED_CARDINAL;
            }

            mCurrTime = SystemClock.uptimeMillis();
            long scrollTime = mCurrTime - mPrevTime;
            // Distance is proportional to time since the last step. For example, speed 1.0 over 16
            // ms gives 16, halved to smoothScrollBy(8, 16).
            float scrollDistance = mScrollSpeed * scrollTime;

            int roundDistance = Math.round(scrollDistance);
            final int scrollTimeInt = (int) scrollTime;
            smoothScrollBy(roundDistance / 2, scrollTimeInt);
            invalidate();
            // mPrevTime moves forward each step so the next distance covers only the new interval.
            mPrevTime = mCurrTime;
            post(this);
        }
    }

    /**
     * Pixels per millisecond of scroll speed for each pixel the finger is past a band threshold.
     */
    public final float SPEED_CARDINAL = 0.01f;

    private void initScrollData() {
        final int listPaddingTop = getPaddingTop();
        final int listPaddingBottom = getPaddingBottom();
        final int listHeight = getHeight() - listPaddingTop - listPaddingBottom;
        // The up band covers the top mSelectUpScrollStartFrac of the content height; the down band
        // starts the same way from the bottom.
        mUpScrollStartY = listPaddingTop + (mSelectUpScrollStartFrac * listHeight);
        mDownScrollStartY = listPaddingTop + ((1 - mSelectDownScrollStartFrac) * listHeight);
    }

    /**
     * Ends a drag-select on up or cancel: stops auto-scroll and clears the checked mode, position
     * and column. Returns at once when idle.
     */
    private void recovery() {
        if (mState == -1) {
            return;
        }

        if (mScroller != null && mScroller.isScrolling()) {
            mScroller.stopScroll();
        }

        mIsChecked = false;
        mState = -1;
        mPrePosition = DEFAULT_PRE_POSITION;
        mStartX = 0;
        mEndX = 0;
    }

    /**
     * True only for rightward motion within about 39 degrees of horizontal, since |y/x| must be
     * below 0.8. For example, x=10, y=5 gives -0.5 and true; x=10, y=9 gives -0.9 and false. x=0
     * yields an infinite or NaN ratio and false.
     */
    public static boolean isItemScroll(float x, float y) {
        if (x < 0) {
            return false;
        }
        float radian = -y / x;
        if (radian < 0.8 && radian > -0.8) {
            return true;
        }
        return false;
    }

    private boolean isChildUnderMotion(View child, MotionEvent event) {
        // Uses the pointer that caused this action, so for ACTION_POINTER_DOWN it tests the new
        // pointer. The hit rect is in list coordinates, like the event.
        int pointerIndex = event.getActionIndex();
        int x = Math.round(event.getX(pointerIndex));
        int y = Math.round(event.getY(pointerIndex));
        child.getHitRect(mRect);
        if (mRect.contains(x, y)) {
            return true;
        }

        return false;
    }

    // Returns the first child hit by the pointer; overlapping children are not distinguished.
    private View getChildUnderMotion(MotionEvent event) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (isChildUnderMotion(child, event)) {
                return child;
            }
        }

        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Select mode only; swipe mode goes straight to ListView.
        if (mIsSwipeAble == false) {
            final int position = viewIdHitPosition(event, mCheckboxId);
            int x = (int) event.getX();
            int y = (int) event.getY();
            mCurrPoint.set(x, y);
            final int action = event.getActionMasked();

            // A touch is outside the selection when it lands on a row without a checkbox, or
            // misses while no selection is running. A miss during a selection still reaches
            // continueSelect, so auto-scroll keeps working.
            boolean isOut = position == SPECIAL
                    || (position == MISS && mState == -1);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mPrePosition = DEFAULT_PRE_POSITION;
                    mDownPoint.set(x, y);
                    if (!isOut) {
                        onDown(position);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isOut = (position == SPECIAL || (position == MISS && mState == -1));
                    // A drag that starts off the checkboxes begins selecting as soon as it enters
                    // one.
                    if (mState != SELECT && !isOut) {
                        onDown(position);
                        return true;
                    }

                    // Crossing a row without a checkbox inside the column is consumed without
                    // marking anything.
                    if (mState == SELECT && position == SPECIAL) {
                        return true;
                    }

                    if (!isOut) {
                        continueSelect(x, y, position);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    recovery();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recovery();
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    private void continueSelect(int x, int y, int position) {
        // diff compares with the down point, so scrolling starts only when the finger has moved
        // toward the band's edge. For example, a down at 850 in the down band does not scroll
        // until the finger moves lower. Points exactly on a threshold leave the scroller as it is.
        final int diff = y - mDownPoint.y;
        if (y > mDownScrollStartY && diff > 0) {
            mScroller.startScroll(SelectScroller.DOWN);
        } else if (y < mUpScrollStartY && diff < 0) {
            mScroller.startScroll(SelectScroller.UP);
        } else if (y > mUpScrollStartY && y < mDownScrollStartY) {
            mScroller.stopScroll();
        }
        onMoving(position);
    }

    private void onDown(int position) {
        // mIsChecked records the starting row's state; every row the drag covers is set to its
        // opposite.
        if (mListener != null && position > -1 && mPrePosition != position) {
            mState = SELECT;
            mIsChecked = mListener.isChecked(position);
            onMoving(position);
        }
    }

    private void onMoving(int position) {
        // Position -1 and repeats of the last position are ignored. A missing listener disables
        // marking.
        if (mListener != null && position > -1 && mPrePosition != position) {
            if (mState == SELECT) {
                if (mPrePosition == DEFAULT_PRE_POSITION) {
                    mListener.setChecked(position, !mIsChecked);
                } else {
                    // Fills every row between the last position and this one, excluding the last
                    // and including this one. For example, from 3 to 6 it sets 4, 5 and 6. Going
                    // back from 6 to 4 sets 5 and 4 to the same value again, and rows not
                    // currently visible are skipped.
                    if (mPrePosition > position) {
                        for (int i = mPrePosition - 1; i >= position; i--) {
                            if (i < getFirstVisiblePosition() || i > getLastVisiblePosition()) {
                                continue;
                            }

                            mListener.setChecked(i, !mIsChecked);
                        }
                    } else {
                        for (int i = mPrePosition + 1; i <= position; i++) {
                            if (i < getFirstVisiblePosition() || i > getLastVisiblePosition()) {
                                continue;
                            }

                            mListener.setChecked(i, !mIsChecked);
                        }
                    }
                }
            }

            // Reported at most once per 12 seconds by pokeActivity.
            pokeActivity();
            mPrePosition = position;
        }
    }

    private int startForgroundPosition(MotionEvent event) {
        return viewIdHitPosition(event, com.mitara.common.R.id.forground_layout);
    }

    /**
     * Header and footer rows are excluded, since getCount includes them. A childId of 0 means no
     * view to look for.
     */
    private int viewIdHitPosition(MotionEvent event, int childId) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = pointToPosition(x, y);

        final int headerViewsCount = getHeaderViewsCount();
        final int footerViewsCount = getFooterViewsCount();
        final int adapterCount = getCount();
        if (position != INVALID_POSITION
                && position >= headerViewsCount
                && position < adapterCount - footerViewsCount) {
            int screenX = (int) event.getRawX();
            int screenY = (int) event.getRawY();
            final View item = getChildAt(position - getFirstVisiblePosition());
            final View viewChild = (childId == 0) ? null : item.findViewById(childId);
            if (viewChild != null && viewChild.getVisibility() == View.VISIBLE) {
                // During a selection, the remembered column alone decides the hit, so the finger
                // may drift vertically off the small checkbox.
                if (mState == SELECT && screenX > mStartX && screenX < mEndX) {
                    return position;
                }

                viewChild.getLocationOnScreen(mTempLoc);
                // Strict bounds in screen coordinates; a hit stores the view's x range as the
                // column for later moves.
                if (screenX > mTempLoc[0] && screenY > mTempLoc[1] && screenX < mTempLoc[0]
                        + viewChild.getWidth() && screenY < mTempLoc[1] + viewChild.getHeight()) {
                    mStartX = mTempLoc[0];
                    mEndX = mTempLoc[0] + viewChild.getWidth();
                    return position;
                }
            } else if (viewChild == null && mState == SELECT && screenX > mStartX
                    && screenX < mEndX) {
                return SPECIAL;
            }
        }

        return MISS;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mIsSwipeAble) {
            int position = viewIdHitPosition(ev, mCheckboxId);
            final int action = ev.getActionMasked();
            // A down on a checkbox is intercepted so the list receives the whole drag in
            // onTouchEvent.
            if ((position > -1) && (action == MotionEvent.ACTION_DOWN)) {
                mGestureIntercepted = true;
            } else {
                // An up that still reaches here was not intercepted, so it ends a tap on a child.
                // The row whose forground_layout lies under it has its checked state flipped.
                if (action == MotionEvent.ACTION_UP) {
                    if (mListener != null) {
                        position = startForgroundPosition(ev);
                        if (position > -1) {
                            mListener.setChecked(position, !mListener.isChecked(position));
                        }
                    }
                }
                mGestureIntercepted = super.onInterceptTouchEvent(ev);
            }
        } else {
            mGestureIntercepted = onInterceptTouchEventInner(ev);
        }
        return mGestureIntercepted;
    }

    private boolean onInterceptTouchEventInner(MotionEvent ev) {
        boolean rv;

        // The detector runs first so mGesture reflects this event before the checks below.
        mGestureDetector.onTouchEvent(ev);
        MyAppSwipeItemView openedChild = getOpenedChild();
        if (mGesture == GESTURE_DOWN) {
            mGestureOnOpenedChild = false;
            mGestureScrollingChild = false;
            if (openedChild != null && !openedChild.isClosed()) {
                openedChild.getHitRect(mRect);
                if (mRect.contains((int) ev.getX(), (int) ev.getY())) {
                    mGestureOnOpenedChild = true;
                }
            }
        }
        // Touches that begin on the opened item, or that are a rightward item gesture, are never
        // intercepted; that item gesture flag holds until the next down.
        if (mGestureOnOpenedChild || mGestureScrollingChild) {
            rv = false;
        } else if (mGesture == GESTURE_SCROLL_ON_ITEM || mGesture == GESTURE_FLING_ON_ITEM) {
            mGestureScrollingChild = true;
            rv = false;
        } else if (super.onInterceptTouchEvent(ev)) {
            if (openedChild != null) {
                openedChild.closeAutonomously();
            }
            rv = true;
        } else {
            rv = false;
        }

        return rv;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsSwipeAble == false) {
            return super.dispatchTouchEvent(ev);
        }

        if (canceledTarget != null && canceledTarget == getOpenedChild()) {
            return canceledTarget.dispatchTouchEvent(ev);
        } else {
            canceledTarget = null;
        }

        int action = ev.getActionMasked();
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInterruptionGesture = false;
                MyAppSwipeItemView opened = getOpenedChild();
                // A down outside the open item closes it and swallows the gesture. A down inside
                // it is swallowed only while frozen.
                if (opened != null && !opened.isClosed()) {
                    opened.getHitRect(mRect);
                    if (!isChildUnderMotion(opened, ev)) {
                        opened.closeAutonomously();
                        mInterruptionGesture = true;
                        return true;
                    } else if (mIsFrozen) {
                        mInterruptionGesture = true;
                        return true;
                    }
                } else if (mIsFrozen) {
                    mInterruptionGesture = true;
                    return true;
                } else if (isSomeItemSwiped()) {
                    closeSwipedItems(true);
                    mInterruptionGesture = true;
                    return true;
                }
                // With no left-open row, a focus child that is not closed is closed by any down
                // outside it.
                if (opened == null) {
                    if (mFocusChildView != null && !mFocusChildView.isClosed()) {
                        if (!isChildUnderMotion(mFocusChildView, ev)) {
                            mFocusChildView.closeAutonomously();
                            mFocusChildView = null;
                            mInterruptionGesture = true;
                            return true;
                        }
                    }
                }

                mIgnoreSecondaryPointers.clear();
                mChildUnderGesture = getChildUnderMotion(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer on another child is ignored unless the list already
                // intercepted; a pointer on the same child clears the list.
                if (mGestureIntercepted || mChildUnderGesture == getChildUnderMotion(ev)) {
                    if (mIgnoreSecondaryPointers.size() > 0) {
                        mIgnoreSecondaryPointers.clear();
                    }
                } else {
                    mIgnoreSecondaryPointers.add(pointerId);
                }
                break;
        }
        // For ACTION_MOVE the action index is 0, so this tests the first pointer of the event.
        if (mInterruptionGesture || mIgnoreSecondaryPointers.contains(pointerId)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void layoutChildren() {
        // The opened item is flagged for exactly the duration of the ListView layout pass.
        MyAppSwipeItemView opened = getOpenedChild();
        if (opened != null) {
            opened.setInListViewLayout(true);
        }

        super.layoutChildren();

        if (opened != null) {
            opened.setInListViewLayout(false);
        }
    }

    public boolean isSwipeAble() {
        return mIsSwipeAble;
    }

    public void setSwipeAble(boolean able) {
        mIsSwipeAble = able;
    }

    /**
     * Only attached children are checked; rows scrolled off screen are not touched.
     */
    public void closeSwipedItems(boolean animation) {
        int count;

        count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof MyAppSwipeItemView) {
                MyAppSwipeItemView child = (MyAppSwipeItemView) view;
                if (child.isLeftOpen()) {
                    if (animation) {
                        child.closeAutonomously();
                    } else {
                        child.forceClose();
                    }
                }
            }
        }
    }

    public boolean isSomeItemSwiped() {
        int count;

        count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof MyAppSwipeItemView) {
                MyAppSwipeItemView child = (MyAppSwipeItemView) view;
                if (child.isLeftOpen()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * If several rows are left-open, the last one in child order is returned.
     */
    private MyAppSwipeItemView getOpenedChild() {
        MyAppSwipeItemView child = null;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof MyAppSwipeItemView) {
                MyAppSwipeItemView item = (MyAppSwipeItemView) view;
                boolean isLeftOpen = item.isLeftOpen();
                if (isLeftOpen) {
                    child = item;
                }
            }
        }

        return child;
    }

    public void setFocusChild(MyAppSwipeItemView v) {
        mFocusChildView = v;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Sends a hover-enter accessibility event for the list, then handles the key as usual.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsFrozen) {
                return true;
            }
            if (mFocusChildView != null && !mFocusChildView.isClosed()) {
                mFocusChildView.closeAutonomously();
                mFocusChildView = null;
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scroll bands depend on height, so they are recomputed on every size change; before
        // the first one both are 0.
        initScrollData();
    }

    public void onSubItemViewEvent(int event, MyAppSwipeItemView view) {
        // Event 0 is ignored; any other event from the focused item closes it and clears the
        // focus.
        if (event == 0) {
            return;
        }

        if (mFocusChildView == view) {
            if (!view.isClosed()) {
                view.closeAutonomously();
            }
            mFocusChildView = null;
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stored rather than registered, because the list itself stays the registered scroll
        // listener and forwards both callbacks.
        mScrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_FLING:
                // Swiped rows snap shut without animation once the list starts scrolling or
                // flinging.
                closeSwipedItems(false);
                break;
        }

        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void pokeActivity() {
        long currTime = SystemClock.uptimeMillis();
        // mPrePokeTime starts at 0, so the first call reports activity once uptime is past 12
        // seconds.
        if (currTime - mPrePokeTime > 12000) {
            mPowerManager.userActivity(currTime, true);
            mPrePokeTime = currTime;
        }
    }

    /**
     * Without a listener, select mode marks nothing.
     */
    public void setSlideListener(Listener listener) {
        mListener = listener;
    }

    public void freeze() {
        mIsFrozen = true;
    }

    public void active() {
        mIsFrozen = false;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
