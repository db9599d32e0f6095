/*
 * List view with two modes. In swipe mode it coordinates SwipeItemView rows that can be swiped
 * open. With swiping off, it turns taps on each row's checkbox frame or foreground layout into
 * checked-state toggles through Listener. In swipe mode dispatchTouchEvent runs first: on each
 * down it may close an opened or focused row and swallow the whole gesture, and until the list
 * intercepts it drops secondary pointers that land on a different row than the first.
 * onInterceptTouchEvent then feeds a GestureDetector whose callbacks classify the gesture in
 * mGesture; the list leaves horizontal item scrolls to the rows and closes an opened row when it
 * takes a scroll itself. With swiping off, onInterceptTouchEvent and onTouchEvent share
 * mCheckboxDownPosition, so a checkbox toggle needs the down and the up on the same row's frame.
 */
package com.mitara.common.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mitara.common.R;
import com.mitara.common.view.RecyclerviewCompat;

import java.util.ArrayList;
import java.util.List;

@TargetApi(3)
public class SwipeRecyclerView extends RecyclerviewCompat {

    /**
     * Gesture classes that SwipeGestureListener writes into mGesture; each down resets the value
     * to GESTURE_DOWN.
     */
    public static final int GESTURE_NONE = -1;
    public static final int GESTURE_DOWN = 0;
    public static final int GESTURE_TAP = 1;
    public static final int GESTURE_SCROLL_ON_ITEM = 2;
    public static final int GESTURE_SCROLL_ON_LIST = 3;
    public static final int GESTURE_LONGPRESS = 4;
    public static final int GESTURE_FLING_ON_ITEM = 5;
    public static final int GESTURE_FLING_ON_LIST = 6;

    public GestureDetector mGestureDetector;
    public int mGesture = GESTURE_NONE;

    /**
     * Per-gesture flags. The first two record whether the down fell on the opened row and whether
     * an item scroll was seen; either one keeps the list from intercepting until the next down.
     * The third holds the result of the last onInterceptTouchEvent call.
     */
    public boolean mGestureOnOpenedChild;
    public boolean mGestureScrollingChild;
    public boolean mGestureIntercepted;

    public SwipeItemView mFocusChildView;
    /**
     * While this is still the opened row, dispatchTouchEvent sends every event straight to it;
     * otherwise dispatchTouchEvent clears it and handles the event normally.
     */
    public SwipeItemView canceledTarget;
    public View mChildUnderGesture;

    /**
     * Non-position results of viewIdHitPosition. Both MISS and SPECIAL fail the "> MISS" tests
     * that gate toggling; SELECT is compared with mState.
     */
    public final int MISS = -1;
    public final int SELECT = 1;
    public final int SPECIAL = -2;
    /**
     * Horizontal screen extent of the last view hit in viewIdHitPosition. While mState is SELECT,
     * any raw x strictly between these two values counts as a hit.
     */
    public int mStartX, mEndX;
    /**
     * Ids of secondary pointers that went down on a different row than the first pointer; events
     * for these ids are swallowed.
     */
    public List<Integer> mIgnoreSecondaryPointers = new ArrayList<Integer>();
    /**
     * Set on a down that closed a row or hit a frozen list; every later event of that gesture is
     * then consumed without dispatch.
     */
    public boolean mInterruptionGesture;
    public boolean mIsFrozen;

    public boolean mIsSwipeAble = true;
    public int mCheckboxId;
    /**
     * Adapter position of the checkbox frame under the latest down, or MISS or SPECIAL.
     */
    private int mCheckboxDownPosition = MISS;

    public interface Listener {
        void setChecked(int position, boolean checked);

        boolean isChecked(int position);
    }

    public SwipeRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        mCheckboxId = R.id.checkBoxFrame;
        mGestureDetector = new GestureDetector(context, new SwipeGestureListener());
        // Long-press detection is off, so holding a finger still is not classified as
        // GESTURE_LONGPRESS.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    public class SwipeGestureListener implements GestureDetector.OnGestureListener {

        private SwipeGestureListener() {}

        @Override
        public boolean onDown(MotionEvent e) {
            mGesture = GESTURE_DOWN;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mGesture = GESTURE_TAP;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once a scroll is classified, it stays fixed for the rest of the gesture even if the
            // direction changes.
            if (mGesture == GESTURE_SCROLL_ON_ITEM || mGesture == GESTURE_SCROLL_ON_LIST) {
                return false;
            }

            // distanceX is the previous position minus the current one. Negating it gives the sign
            // isItemScroll expects: positive for a move to the right.
            if (isItemScroll(-distanceX, -distanceY)) {
                mGesture = GESTURE_SCROLL_ON_ITEM;
            } else {
                mGesture = GESTURE_SCROLL_ON_LIST;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mGesture = GESTURE_LONGPRESS;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling can reclassify a gesture that is already marked as a scroll.
            if (isItemScroll(velocityX, velocityY)) {
                mGesture = GESTURE_FLING_ON_ITEM;
            } else {
                mGesture = GESTURE_FLING_ON_LIST;
            }
            return false;
        }
    }

    /**
     * True only when the x component is non-negative and the slope stays under 0.8 either way,
     * about 38.7 degrees from horizontal. Example: dx 10 and dy 5 give ratio -0.5, an item scroll.
     * dx 10 and dy 9 give -0.9, a list scroll. dx 0 gives an infinite or NaN ratio, which fails
     * both bounds.
     */
    public static boolean isItemScroll(float dx, float dy) {
        if (dx < 0.00f) {
            return false;
        } else {
            double ratio = -dy / dx;
            return ratio < 0.8 && ratio > -0.8;
        }
    }

    public Rect mRect = new Rect();

    /**
     * Returns the first child whose hit rectangle contains the pointer that triggered the event,
     * or null.
     */
    private View getChildUnderMotion(MotionEvent e) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (isChildUnderMotion(child, e)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Uses the pointer at the action index, so on a pointer down it tests the new finger; it
     * overwrites the shared mRect.
     */
    private boolean isChildUnderMotion(View child, MotionEvent e) {
        final int actionIndex = e.getActionIndex();
        final int x = Math.round(e.getX(actionIndex));
        final int y = Math.round(e.getY(actionIndex));
        child.getHitRect(mRect);
        return mRect.contains(x, y);
    }

    public boolean isSomeItemSwiped() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeItemView) {
                SwipeItemView swipeChild = (SwipeItemView) child;
                if (swipeChild.isLeftOpen()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the last opened row in child order, or null, using the same isLeftOpen test as
     * isSomeItemSwiped.
     */
    private SwipeItemView getOpenedChild() {
        SwipeItemView opened = null;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeItemView) {
                SwipeItemView swipeChild = (SwipeItemView) child;
                if (swipeChild.isLeftOpen()) {
                    opened = swipeChild;
                }
            }
        }
        return opened;
    }

    public void freeze() {
        mIsFrozen = true;
    }

    public void active() {
        mIsFrozen = false;
    }

    public void setFocusChild(SwipeItemView view) {
        mFocusChildView = view;
    }

    /**
     * Only the focused row can clear focus this way; events from other rows are ignored.
     */
    public void onSubItemViewEvent(SwipeItemView subItemView) {
        if (mFocusChildView == subItemView) {
            if (!mFocusChildView.isClosed()) {
                mFocusChildView.closeAutonomously();
            }
            mFocusChildView = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!mIsSwipeAble) {
            return super.dispatchTouchEvent(e);
        }
        if (canceledTarget != null && canceledTarget == getOpenedChild()) {
            return canceledTarget.dispatchTouchEvent(e);
        } else {
            canceledTarget = null;
        }

        final int action = e.getActionMasked();
        final int idx = e.getActionIndex();
        // For ACTION_MOVE the action index is 0, so moves are filtered by the first listed
        // pointer's id.
        final int pointerId = e.getPointerId(idx);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInterruptionGesture = false;
                final SwipeItemView openedChild = getOpenedChild();
                // A down outside the opened row closes it with animation and swallows the gesture,
                // so the tap reaches no other row. A down inside the opened row is swallowed only
                // while the list is frozen.
                if (openedChild != null && !openedChild.isClosed()) {
                    openedChild.getHitRect(mRect);
                    if (!isChildUnderMotion(openedChild, e)) {
                        openedChild.closeAutonomously();
                        mInterruptionGesture = true;
                        return true;
                    } else if (mIsFrozen) {
                        mInterruptionGesture = true;
                        return true;
                    }
                } else {
                    if (mIsFrozen) {
                        mInterruptionGesture = true;
                        return true;
                    }
                    // This uses the same isLeftOpen test as getOpenedChild, so here it is true
                    // only when a row is left open yet reports isClosed.
                    if (isSomeItemSwiped()) {
                        closeSwipedItems(true);
                        mInterruptionGesture = true;
                        return true;
                    }
                }

                // A down outside the focused row closes it only when no row is open.
                if (null == openedChild && null != mFocusChildView && !mFocusChildView.isClosed()
                        && !isChildUnderMotion(mFocusChildView, e)) {
                    mFocusChildView.closeAutonomously();
                    mFocusChildView = null;
                    mInterruptionGesture = true;
                    return true;
                }
                mIgnoreSecondaryPointers.clear();
                // Reference row for the pointer filtering below; it is null when the down falls
                // between rows.
                mChildUnderGesture = getChildUnderMotion(e);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mGestureIntercepted) {
                    // A secondary finger on another row, or off all rows, is ignored. A finger on
                    // the same row clears the list, which lets earlier ignored pointers through
                    // again.
                    if (mChildUnderGesture != getChildUnderMotion(e)) {
                        mIgnoreSecondaryPointers.add(pointerId);
                    } else if (mIgnoreSecondaryPointers.size() > 0) {
                        mIgnoreSecondaryPointers.clear();
                    }
                } else if (mIgnoreSecondaryPointers.size() > 0) {
                    mIgnoreSecondaryPointers.clear();
                }
                break;
        }

        if (mInterruptionGesture
                || mIgnoreSecondaryPointers.contains(pointerId)) {
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The toggle happens only when the up lands on the checkbox frame of the same adapter position
     * as the down; a down that gave SPECIAL never toggles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // An up after an intercepted checkbox frame down arrives here, not in the intercept.
        if (!mIsSwipeAble && mListener != null && e.getActionMasked() == MotionEvent.ACTION_UP
                && mCheckboxDownPosition > MISS
                && viewIdHitPosition(e, mCheckboxId) == mCheckboxDownPosition) {
            mListener.setChecked(mCheckboxDownPosition, !mListener.isChecked(mCheckboxDownPosition));
        }
        return super.onTouchEvent(e);
    }

    public void closeSwipedItems(boolean isAnimated) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeItemView) {
                SwipeItemView swipeChild = (SwipeItemView) child;
                if (swipeChild.isLeftOpen()) {
                    if (isAnimated) {
                        swipeChild.closeAutonomously();
                    } else {
                        swipeChild.forceClose();
                    }
                }
            }
        }
    }

    private boolean onInterceptTouchEventInner(MotionEvent e) {
        // The detector must see each event first, because the mGesture checks below depend on its
        // callbacks.
        mGestureDetector.onTouchEvent(e);

        final SwipeItemView opened = getOpenedChild();
        if (mGesture == GESTURE_DOWN) {
            mGestureOnOpenedChild = false;
            mGestureScrollingChild = false;
            if (opened != null && !opened.isClosed()) {
                opened.getHitRect(mRect);
                if (mRect.contains((int) e.getX(), (int) e.getY())) {
                    mGestureOnOpenedChild = true;
                }
            }
        }

        // Once set on the down, these flags keep the list from intercepting for the whole gesture,
        // so the opened or swiping row receives every move.
        if (mGestureOnOpenedChild || mGestureScrollingChild) {
            return false;
        }

        if (mGesture == GESTURE_SCROLL_ON_ITEM || mGesture == GESTURE_FLING_ON_ITEM) {
            mGestureScrollingChild = true;
            return false;
        }
        // When the list takes over a scroll, it closes any opened row.
        if (super.onInterceptTouchEvent(e)) {
            if (opened != null) {
                opened.closeAutonomously();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mIsSwipeAble) {
            int startPos = viewIdHitPosition(ev, mCheckboxId);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mCheckboxDownPosition = startPos;
            }

            // A down on a checkbox frame is intercepted, so the rest of the gesture goes to
            // onTouchEvent, which does the toggling.
            if (startPos > MISS && action == MotionEvent.ACTION_DOWN) {
                mGestureIntercepted = true;
            } else {
                // An up on a row's foreground layout toggles that position here. This runs only
                // while the list has not intercepted, because intercepted events go to
                // onTouchEvent instead.
                if (action == MotionEvent.ACTION_UP && mListener != null) {
                    int position = startForgroundPosition(ev);
                    if (position > MISS) {
                        boolean checked = mListener.isChecked(position);
                        mListener.setChecked(position, !checked);
                    }
                }
                mGestureIntercepted = super.onInterceptTouchEvent(ev);
            }
        } else {
            mGestureIntercepted = onInterceptTouchEventInner(ev);
        }
        return mGestureIntercepted;
    }

    private int startForgroundPosition(MotionEvent ev) {
        int forgroundId = R.id.forground_layout;
        return viewIdHitPosition(ev, forgroundId);
    }

    /**
     * Returns the adapter position of the row under the event when the view with layoutId inside
     * it is visible and holds the raw screen point, bounds excluded. On such a hit it caches the
     * view's screen x range. Example: a frame at screen x 40 with width 60 sets mStartX to 40 and
     * mEndX to 100, and x 40 itself misses. A layoutId of 0 skips the lookup.
     */
    private int viewIdHitPosition(MotionEvent ev, int layoutId) {
        View child = findChildViewUnder((int) ev.getX(), (int) ev.getY());
        // touch outside any item
        if (child == null) {
            return MISS;
        }
        int startPos = getChildAdapterPosition(child);
        int childCount = getChildCount();
        int xRawStart = (int) ev.getRawX();
        int yRawStart = (int) ev.getRawY();
        View boundCheckView = layoutId == 0 ? null :  child.findViewById(layoutId);
        if (boundCheckView != null && boundCheckView.getVisibility() == View.VISIBLE) {
            // In SELECT state the cached x range alone counts as a hit, with no vertical test.
            if (mState == SELECT && xRawStart > mStartX && xRawStart < mEndX) {
                return startPos;
            }
            int[] location = mTempLoc;
            boundCheckView.getLocationOnScreen(mTempLoc);
            if (xRawStart > location[0] && yRawStart > location[1]
                    && xRawStart < location[0] + boundCheckView.getWidth()
                    && yRawStart < location[1] + boundCheckView.getHeight()) {
                mStartX = mTempLoc[0];
                mEndX = mTempLoc[0] + boundCheckView.getWidth();
                return startPos;
            }
        } else if (boundCheckView == null && mState == SELECT && xRawStart > mStartX && xRawStart < mEndX) {
            return SPECIAL;
        }

        return MISS;
    }

    public boolean isSwipeAble() {
        return mIsSwipeAble;
    }

    public void setSwipeAble(boolean val) {
        mIsSwipeAble = val;
    }

    public void setSlideListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Receives checked-state toggles; when it is null, no toggling happens.
     */
    public Listener mListener;
    public int[] mTempLoc = new int[2];

    /**
     * Only the value SELECT changes viewIdHitPosition; the default -1 keeps the plain bounds test.
     */
    public int mState = -1;
}
