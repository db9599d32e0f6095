/*
 * Hosts one child that the user can drag off screen with ViewDragHelper; when a drag or fling
 * passes a threshold, the child settles at the full width or height, and the layout then finishes
 * the hosting Activity or calls an OnFinishListener. onInterceptTouchEvent records the down point,
 * sets edgeMode from the first move beyond the touch slop, and passes events to the helper unless
 * a SwipeBackDelegate refuses. DragCallback clamps the child, tracks dragOffset, and on release
 * settles it fully out or back to zero. The child moves only while scrollableView is already at
 * the matching edge: for a downward swipe, it must be unable to scroll up. With transparency
 * enabled, vertical moves bypass the helper and report offset and alpha to the delegate and the
 * vertical listener.
 */
package com.ss.android.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.newmedia.activity.SSActivity;

import java.lang.ref.WeakReference;

public class SwipeBackLayout extends ViewGroup
{
    /**
     * The single direct child and the only view the helper may capture; it is bound lazily by
     * initViews.
     */
    public View contentView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for the slop test, for edgeMode
     * and for offsetY in onTouchEvent.
     */
    public float downX;
    public float downY;
    public final ViewDragHelper dragHelper;
    /**
     * Absolute distance of the child from its laid-out origin along the active axis, compared with
     * getDragRange to detect a fully dismissed child.
     */
    public int dragOffset;
    /**
     * Last ViewDragHelper state seen, kept so onViewDragStateChanged can detect the step from
     * dragging or settling to idle.
     */
    public int dragState;
    public boolean drawShadow = true;
    // 0: swipe right, 1: swipe left, 2: swipe down, 3: swipe up
    public int edgeMode = 2;
    /**
     * Distance in pixels a vertical drag must reach to finish on release; zero until onSizeChanged
     * defaults it.
     */
    public float finishAnchor = 0.0F;
    public float horizontalFinishAnchor = 0.0F;
    public int height;
    /**
     * Set when transparency mode takes over a vertical drag; while true, onTouchEvent bypasses the
     * helper until ACTION_UP.
     */
    public boolean isDraggingBack;
    public boolean isMultiTouch;
    /**
     * True from ACTION_DOWN until a move leaves the touch slop, so edgeMode is chosen only once
     * per gesture.
     */
    public boolean isTapCandidate;
    /**
     * Held weakly, so the layout does not keep the listener reachable on its own.
     */
    public WeakReference<OnPictureDragVerticalListener> mDragVerticalListener;
    public OnFinishListener onFinishListener;
    /**
     * View whose scroll state gates dragging; chosen by findScrollableChild unless already set.
     */
    public View scrollableView;
    public SwipeBackDelegate swipeBackDelegate;
    public int touchSlop;
    public boolean transparencyEnabled;
    public int width;

    public SwipeBackLayout(Context context)
    {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Platform touch slop in pixels, used to tell a tap from the start of a drag.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sensitivity 1.0 keeps the helper's default slop; the callback reads and writes this
        // layout's fields.
        this.dragHelper = ViewDragHelper.create(this, 1.0F, new DragCallback());
    }

    /**
     * The four scroll checks query scrollableView, so initViews must have run before they are
     * meaningful.
     */
    public boolean canScrollDown()
    {
        return ViewCompat.canScrollVertically(this.scrollableView, 1);
    }

    public final boolean canScrollLeft()
    {
        return ViewCompat.canScrollHorizontally(this.scrollableView, -1);
    }

    public final boolean canScrollRight()
    {
        return ViewCompat.canScrollHorizontally(this.scrollableView, 1);
    }

    public boolean canScrollUp()
    {
        return ViewCompat.canScrollVertically(this.scrollableView, -1);
    }

    /**
     * The cast requires the layout's context to be an Activity, otherwise it throws
     * ClassCastException. The content is hidden before the fade-out runs.
     */
    public final void doFinish()
    {
        Activity activity = (Activity)getContext();
        activity.findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
        activity.finish();
        if ((activity instanceof SSActivity))
            ((SSActivity)activity).overrideTransition(0, android.R.anim.fade_out);
        else
            activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

    public final int fractionToShadowColor(float fraction)
    {
        // Opaque black scaled by fraction; for example 0.5 gives alpha 127, and 0 gives fully
        // transparent.
        return Color.argb((int)(fraction * 255.0F), 0, 0, 0);
    }

    public final void initViews()
    {
        // Runs only until a child is found; with no children getChildAt(0) is null, so binding is
        // retried on the next intercepted event.
        if (this.contentView == null)
        {
            if (getChildCount() > 1)
                throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
            this.contentView = getChildAt(0);
            // A scrollableView already found is kept, so the search happens once.
            if ((this.scrollableView == null) && (this.contentView != null))
            {
                if (this.contentView instanceof ViewGroup)
                    findScrollableChild((ViewGroup)this.contentView);
                else
                    this.scrollableView = this.contentView;
            }
        }
    }

    public final boolean isFlingToFinish(float velocityX, float velocityY)
    {
        // Modes 1 and 3 negate the velocity and fall through, so one check covers both directions
        // of an axis. Example: mode 0 with velocityX 5000 and velocityY 1000 is a finishing fling
        // only if scrollableView cannot scroll left; velocityX 3000 never is.
        switch (this.edgeMode)
        {
        case 1:
            velocityX = -velocityX;
            // falls through
        case 0:
            return (Math.abs(velocityX) > Math.abs(velocityY)) && (velocityX > 4000.0) && ((this.edgeMode == 0) ? !canScrollLeft() : !canScrollRight());
        case 3:
            velocityY = -velocityY;
            // falls through
        case 2:
            return (Math.abs(velocityY) > Math.abs(velocityX)) && (velocityY > 4000.0) && ((this.edgeMode == 2) ? !canScrollUp() : !canScrollDown());
        default:
            return false;
        }
    }

    public final void settleHorizontally(int finalLeft)
    {
        // settleCapturedViewAt only starts the animation; computeScroll keeps it moving frame by
        // frame.
        if (this.dragHelper.settleCapturedViewAt(finalLeft, 0))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    public final void settleVertically(int finalTop)
    {
        if (this.dragHelper.settleCapturedViewAt(0, finalTop))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll()
    {
        // Advances a settle started by settleHorizontally or settleVertically and keeps requesting
        // frames until the helper reports it is done.
        if (this.dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        // Clearing the flag before dispatch lets the next gesture be intercepted after a
        // multi-finger one.
        if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
            this.isMultiTouch = false;
        return super.dispatchTouchEvent(event);
    }

    public final void findScrollableChild(ViewGroup group)
    {
        // The group itself is the fallback when no direct child is a list, ScrollView, ViewPager
        // or WebView.
        this.scrollableView = group;
        if (group.getChildCount() > 0)
        {
            int i = 0;
            int childCount = group.getChildCount();
            // Only direct children are checked, and the first match wins.
            while (i < childCount)
            {
                View child = group.getChildAt(i);
                if (((child instanceof AbsListView)) || ((child instanceof ScrollView)) || ((child instanceof ViewPager)) || ((child instanceof WebView)))
                {
                    this.scrollableView = child;
                    break;
                }
                i++;
            }
        }
    }

    private int getDragRange()
    {
        // Full travel of the child for the current axis; onViewReleased and onViewDragStateChanged
        // treat dragOffset equal to it as fully dismissed.
        switch (this.edgeMode)
        {
        case 1:
        case 0:
            return this.width;
        default:
            return this.height;
        }
    }

    private float getFinishAnchor()
    {
        // Modes 0 and 1 use the horizontal threshold; every other mode uses the vertical one.
        switch (this.edgeMode)
        {
        case 1:
        case 0:
            return this.horizontalFinishAnchor;
        default:
            return this.finishAnchor;
        }
    }

    public final boolean isSwipeEnabled(MotionEvent event, int mode)
    {
        // With no delegate every swipe is allowed.
        if (this.swipeBackDelegate == null)
            return true;
        return this.swipeBackDelegate.enabled(event, mode);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // A second finger turns interception off for the rest of the gesture.
        if (isEnabled() && !this.isMultiTouch)
        {
            int action = event.getActionMasked();
            // After a second finger, interception stays off until UP or CANCEL resets isMultiTouch.
            if (action == MotionEvent.ACTION_POINTER_DOWN)
            {
                this.isMultiTouch = true;
                return false;
            }
            // Any exception thrown while intercepting is swallowed, and the method then returns
            // false, leaving the event to the children.
            try
            {
                initViews();
                // still within the touch slop, direction not decided yet
                boolean undecided = false;
                // The down event still reaches the helper below so it can record the pointer for a
                // later capture.
                if (action == MotionEvent.ACTION_DOWN)
                {
                    this.downX = event.getRawX();
                    this.downY = event.getRawY();
                    this.isTapCandidate = true;
                }
                else if ((action == MotionEvent.ACTION_MOVE) && this.isTapCandidate)
                {
                    this.isTapCandidate = false;
                    float deltaX = Math.abs(event.getRawX() - this.downX);
                    float deltaY = Math.abs(event.getRawY() - this.downY);
                    // Example with a slop of 16: a move of 6 and 8 has a distance of 10, so the
                    // gesture stays undecided; 30 and 40 gives 50 and decides.
                    if (Math.hypot(deltaX, deltaY) < this.touchSlop)
                    {
                        this.isTapCandidate = true;
                        undecided = true;
                    }
                    else if (deltaY > deltaX)
                        this.edgeMode = (event.getRawY() > this.downY ? 2 : 3);
                    else
                        this.edgeMode = 0;
                }
                if (undecided)
                    return this.dragHelper.shouldInterceptTouchEvent(event);
                // The delegate sees the mode from the current gesture, or on ACTION_DOWN the mode
                // left by the previous gesture.
                if (isSwipeEnabled(event, this.edgeMode))
                {
                    // Transparency mode claims vertical moves itself: it cancels the helper and
                    // returns true, so later events go to onTouchEvent with isDraggingBack set.
                    if ((this.transparencyEnabled) && (action == MotionEvent.ACTION_MOVE) && ((this.edgeMode == 2) || (this.edgeMode == 3)))
                    {
                        this.isDraggingBack = true;
                        setBackgroundColor(Color.TRANSPARENT);
                        this.dragHelper.cancel();
                        return true;
                    }
                    return this.dragHelper.shouldInterceptTouchEvent(event);
                }
                // A refused swipe cancels any drag the helper was tracking, and the event is not
                // intercepted.
                this.dragHelper.cancel();
            }
            catch (Exception e)
            {
            }
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // With no child nothing is placed; otherwise the child fills the area inside the padding,
        // matching the exact size given in onMeasure.
        if (getChildCount() == 0)
            return;
        View child = getChildAt(0);
        int childWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int childHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1)
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        if (getChildCount() > 0)
        {
            // Both specs are EXACTLY, so the child always fills the padded area.
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), View.MeasureSpec.EXACTLY);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), View.MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        // A non-positive anchor becomes a quarter of the size, so a height of 1600 gives 400; a
        // positive anchor is kept when the size changes again.
        this.finishAnchor = !(this.finishAnchor > 0.0F) ? this.height * 0.25F : this.finishAnchor;
        this.horizontalFinishAnchor = !(this.horizontalFinishAnchor > 0.0F) ? this.width * 0.25F : this.horizontalFinishAnchor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Here offsetY is the vertical offset from the down point. The alpha falls linearly from
        // 255 at no offset to 0 at two thirds of the height. Example: height 1200 and
        // offsetY = 400 give 1 - 0.5 = 0.5, so alpha 127; any offset of 800 or more gives 0.
        if (this.transparencyEnabled && this.isDraggingBack)
        {
            int offsetY = (int)(event.getRawY() - this.downY);
            int alpha = (int)(Math.max(1.0F - Math.abs(offsetY) * 1.5F / getHeight(), 0.0F) * 255.0F);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP)
            {
                this.isDraggingBack = false;
                if (this.swipeBackDelegate != null)
                    this.swipeBackDelegate.onUp(offsetY, alpha);
            }
            else if (action == MotionEvent.ACTION_MOVE)
            {
                if (this.swipeBackDelegate != null)
                    this.swipeBackDelegate.onMove(offsetY, alpha);
                if ((this.mDragVerticalListener != null) && (this.mDragVerticalListener.get() != null))
                {
                    // The progress sent to the listener is |offsetY| divided by range, where range
                    // is downY in mode 3 and UIUtils.b(getContext()) minus downY otherwise.
                    // Example: mode 3 with downY 300 and offsetY = -150 gives 0.5.
                    int range = (int)(this.edgeMode == 3 ? this.downY : UIUtils.b(getContext()) - this.downY);
                    float progress = Math.abs(offsetY) * 1.0F / range;
                    this.mDragVerticalListener.get().onDrag(progress, false);
                }
            }
        }
        else
        {
            try
            {
                this.dragHelper.processTouchEvent(event);
            }
            catch (Exception e)
            {
            }
        }
        // Always returning true keeps the rest of the gesture coming to this layout once it has
        // taken it.
        return true;
    }

    public void setDragVerticalListener(OnPictureDragVerticalListener listener)
    {
        // Each call wraps the listener in a new weak reference, replacing the old one.
        this.mDragVerticalListener = new WeakReference<>(listener);
    }

    public void setDrawShadow(boolean enabled)
    {
        this.drawShadow = enabled;
    }

    public void setOnFinishListener(OnFinishListener listener)
    {
        this.onFinishListener = listener;
    }

    public void setSwipeBackDelegate(SwipeBackDelegate delegate)
    {
        this.swipeBackDelegate = delegate;
    }

    public void setTransparencyEnabled(boolean enabled)
    {
        this.transparencyEnabled = enabled;
    }

    /**
     * Bridges ViewDragHelper to the layout: capture is limited to contentView, movement to the
     * active edgeMode, and the release decides whether to finish.
     */
    public class DragCallback extends ViewDragHelper.Callback
    {
        public DragCallback()
        {
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx)
        {
            // Mode 0 allows only positive offsets while the content cannot scroll left, clamped
            // between the left padding and the width; every other case pins the child at 0.
            if ((SwipeBackLayout.this.edgeMode == 0) && (!SwipeBackLayout.this.canScrollLeft()) && (left > 0))
                return Math.min(Math.max(left, SwipeBackLayout.this.getPaddingLeft()), SwipeBackLayout.this.width);
            if ((SwipeBackLayout.this.edgeMode == 1) && (!SwipeBackLayout.this.canScrollRight()) && (left < 0))
                return Math.min(Math.max(left, -SwipeBackLayout.this.width), SwipeBackLayout.this.getPaddingLeft());
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            // Mode 2 allows only downward offsets while the content cannot scroll up, clamped to
            // the height; mode 3 mirrors this upward, and otherwise the child stays at 0.
            if ((SwipeBackLayout.this.edgeMode == 2) && (!SwipeBackLayout.this.canScrollUp()) && (top > 0))
                return Math.min(Math.max(top, SwipeBackLayout.this.getPaddingTop()), SwipeBackLayout.this.height);
            if ((SwipeBackLayout.this.edgeMode == 3) && (!SwipeBackLayout.this.canScrollDown()) && (top < 0))
                return Math.min(Math.max(top, -SwipeBackLayout.this.height), SwipeBackLayout.this.getPaddingTop());
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child)
        {
            // A non-zero range lets the helper pass its slop check and capture the child even over
            // clickable children.
            return SwipeBackLayout.this.width;
        }

        @Override
        public int getViewVerticalDragRange(View child)
        {
            return SwipeBackLayout.this.height;
        }

        @Override
        public void onViewDragStateChanged(int state)
        {
            if (state == SwipeBackLayout.this.dragState)
                return;
            // Finishing happens only once a drag or settle comes to rest with the child at the
            // full range, after the settle animation ends.
            if (((SwipeBackLayout.this.dragState == ViewDragHelper.STATE_DRAGGING) || (SwipeBackLayout.this.dragState == ViewDragHelper.STATE_SETTLING)) && (state == ViewDragHelper.STATE_IDLE) && (SwipeBackLayout.this.dragOffset == SwipeBackLayout.this.getDragRange()))
            {
                if (SwipeBackLayout.this.onFinishListener == null)
                    SwipeBackLayout.this.doFinish();
                else
                    SwipeBackLayout.this.onFinishListener.onFinish();
            }
            SwipeBackLayout.this.dragState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            switch (SwipeBackLayout.this.edgeMode)
            {
            case 0:
            case 1:
                // Horizontal drags clear the background without a shadow.
                SwipeBackLayout.this.dragOffset = Math.abs(left);
                SwipeBackLayout.this.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
            case 3:
                SwipeBackLayout.this.dragOffset = Math.abs(top);
                if (SwipeBackLayout.this.drawShadow)
                {
                    // Shadow fades as the child leaves; height 1000 and dragOffset 250 give
                    // fraction 0.75, so alpha 191.
                    float fraction = 1.0F - (float)SwipeBackLayout.this.dragOffset / SwipeBackLayout.this.height;
                    SwipeBackLayout.this.setBackgroundColor(SwipeBackLayout.this.fractionToShadowColor(fraction));
                }
                break;
            default:
                break;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel)
        {
            // At offset 0 or at the full range there is nothing to settle.
            if ((SwipeBackLayout.this.dragOffset == 0) || (SwipeBackLayout.this.dragOffset == SwipeBackLayout.this.getDragRange()))
                return;
            boolean finish = false;
            // Either a fast fling or reaching the anchor finishes; with height 1600 and anchor
            // 400, a release at 500 settles to 1600, and one at 300 settles back to 0.
            if ((SwipeBackLayout.this.isFlingToFinish(xvel, yvel)) || (SwipeBackLayout.this.dragOffset >= SwipeBackLayout.this.getFinishAnchor()))
                finish = true;
            switch (SwipeBackLayout.this.edgeMode)
            {
            case 0:
                SwipeBackLayout.this.settleHorizontally(finish ? SwipeBackLayout.this.width : 0);
                break;
            case 1:
                SwipeBackLayout.this.settleHorizontally(finish ? -SwipeBackLayout.this.width : 0);
                break;
            case 2:
                SwipeBackLayout.this.settleVertically(finish ? SwipeBackLayout.this.height : 0);
                break;
            case 3:
                SwipeBackLayout.this.settleVertically(finish ? -SwipeBackLayout.this.height : 0);
                break;
            default:
                break;
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            // Only the bound content child can be dragged, so initViews must have run first.
            return child == SwipeBackLayout.this.contentView;
        }
    }

    /**
     * Lets the host veto swipes per event and receive the transparency-mode offset and alpha on
     * each move and on release.
     */
    public static abstract interface SwipeBackDelegate
    {
        public abstract boolean enabled(MotionEvent event, int edgeMode);

        public abstract void onMove(int offsetY, int alpha);

        public abstract void onUp(int offsetY, int alpha);
    }

    public static abstract interface OnFinishListener
    {
        public abstract void onFinish();
    }

    public static abstract interface OnPictureDragVerticalListener
    {
        public abstract void onDrag(float progress, boolean paramBoolean);
    }
}
