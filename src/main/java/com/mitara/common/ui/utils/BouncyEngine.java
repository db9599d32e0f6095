/*
 * Gives a RecyclerView that uses a VirtualLayoutManager an elastic edge at both ends. When the
 * header or footer gap becomes visible, drags are damped, and after release or during a settle the
 * list is pulled back by a spring, or first slowed so it overshoots by a speed-dependent amount.
 * An item touch listener intercepts whenever a gap shows and then moves the list itself through a
 * gesture detector. A scroll listener measures speed and starts the return while the list settles.
 * Shared flags such as mIsScrollBack, mShouldUseSpring and mGestureOnIntercept link these paths,
 * and the spring's updates scroll the list until the gap matches the spring value.
 */
package com.mitara.common.ui.utils;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.bouncy.BouncyConfig;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.tangram.bouncy.DecelerateSmoothScroller;
import com.mitara.common.tangram.bouncy.SpringScroller;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.view.RecyclerviewCompat;

import java.util.Objects;

public class BouncyEngine implements SpringScroller.SpringScrollerListener {
    public RecyclerviewCompat mListView;
    public VirtualLayoutManager mLayoutManager;

    public BouncyConfig mConfig;

    public DecelerateSmoothScroller mScroller;
    public SpringScroller mSpringScroller;
    public final Object lockSpring = new Object();
    public HeaderFooterUtil mHeaderFooterUtil;

    /**
     * Largest gap in pixels, converted from the config's dp value; it is the damping denominator
     * in onScroll and the cap in getMinDistanceToScrollBack.
     */
    public int mGapLimitPx;

    public final Handler mHandlerUI = new Handler(Looper.getMainLooper());
    /**
     * How far a gap must open before a spring return starts; set back to 1 whenever no gap is
     * visible.
     */
    public int minDistanceToScrollBack = 1;

    public int mPrevFooterVisible = 0;
    public int mPrevHeaderVisible = 0;

    /**
     * Axis speed in pixels per millisecond, signed by direction; for example 12 px over 4 ms gives
     * 3.0.
     */
    public double mScrollSpeed = 0;
    public long mPrevTime = SystemClock.elapsedRealtime();
    /**
     * Set on the first damped step of a drag so computeScrollSpeed measures the whole visible gap
     * instead of that step's small delta.
     */
    public boolean mFirstScrollBy = false;

    /**
     * True from scrollBack until the spring rests or a new ACTION_DOWN arrives; onScrolled starts
     * no new return while it is set.
     */
    public boolean mIsScrollBack = false;
    public boolean isSpringFirstValue = true;
    /**
     * Gates onSpringUpdate: ACTION_DOWN clears it so a touch stops the spring from moving the
     * list, and onActionUp sets it again as its last step.
     */
    public boolean mShouldUseSpring = false;
    /**
     * True while events arrive through onInterceptTouchEvent, false while they arrive through
     * onTouchEvent after interception; the gesture callbacks scroll or fling the list themselves
     * only in the second case.
     */
    public boolean mGestureOnIntercept = true;

    /**
     * Set when a fling points away from a visible gap; onSpringUpdate then lets that fling keep
     * running instead of stopping it.
     */
    public boolean mFlingOverScrollBack = false;

    /**
     * Fed every touch event by the item touch listener; once that listener intercepts,
     * RecyclerView no longer scrolls on its own, so these callbacks move the list.
     */
    public final GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(BaseApplication.getInstance(),
            new GestureDetector.SimpleOnGestureListener() {
                // Counts damped scroll steps since the last ACTION_DOWN.
                public int scrollByCount = 0;
                @Override
                public boolean onDown(MotionEvent e) {
                    scrollByCount = 0;
                    mFlingOverScrollBack = false;
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,
                                       final float velocityX, final float velocityY) {
                    int footerVisibleLength = getFooterVisibleLength();
                    int headerVisibleLength = getHeaderVisibleLength();
                    // Velocity along the layout axis, negated in reverse layout so a positive
                    // value moves the content back toward the start.
                    float velocity = directionVertical() ? velocityY : velocityX;
                    if (mLayoutManager.getReverseLayout()) {
                        velocity *= -1.0;
                    }
                    boolean top = footerVisibleLength > 0 || headerVisibleLength > 0;
                    boolean overScorll = false;
                    // With a gap showing, a fling is replayed only if it moves away from that gap:
                    // positive velocity shrinks a footer, negative velocity shrinks a header.
                    if (top && !mGestureOnIntercept) {
                        if (footerVisibleLength > 0 && velocity > 0) {
                            overScorll = true;
                        } else if (headerVisibleLength > 0 && velocity < 0) {
                            overScorll = true;
                        }
                    }
                    // The list's fling takes velocities opposite in sign to the detector's, hence
                    // the negation; posting runs the fling after the current event has been
                    // handled.
                    if (!top && !mGestureOnIntercept) {
                        mHandlerUI.post(new Runnable() {
                            @Override
                            public void run() {
                                mListView.fling((int) (-1 * velocityX), (int) (-1 * velocityY));
                            }
                        });
                    } else if (overScorll) {
                        mHandlerUI.post(new Runnable() {
                            @Override
                            public void run() {
                                mFlingOverScrollBack = true;
                                mListView.fling((int) (-1 * velocityX), (int) (-1 * velocityY));
                            }
                        });
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    int footerVisibleLength = getFooterVisibleLength();
                    int headerVisibleLength = getHeaderVisibleLength();
                    if ((footerVisibleLength > 0 || headerVisibleLength > 0)) {
                        int distanceToScroll = footerVisibleLength > 0 ? footerVisibleLength : headerVisibleLength;
                        scrollByCount++;
                        // True only for the first damped step of this gesture.
                        mFirstScrollBy = scrollByCount == 1;

                        // the more of the gap is visible, the less the drag moves the list
                        double coefficient = (double) distanceToScroll / (double) mGapLimitPx;
                        double distance = directionVertical() ? distanceY : distanceX;
                        // Example with a 200 px limit and 50 px visible: coefficient 0.25, so a 10
                        // px drag becomes |10 - 2.5| = 7.5 and scrolls 7 px. At 200 px visible it
                        // scrolls 0 px. The sign comes from the raw distance, not from the
                        // difference.
                        double damped = Math.abs(distance - distance * coefficient);
                        distance = distance < 0 ? damped * -1.0 : damped;
                        scrollBy((int) distance);
                    } else if ((footerVisibleLength == 0 || headerVisibleLength == 0) && !mGestureOnIntercept) {
                        mListView.scrollBy((int)distanceX, (int)distanceY);
                    }
                    return true;
                }
            });

    /**
     * No-op item touch listener that never intercepts; subclasses override only the callbacks they
     * need.
     */
    public static class SimpleOnItemTouchListener implements RecyclerView.OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Mouse-wheel handler for a negative vertical wheel value. It posts a correction that trims
     * any visible gap down to ANCHOR pixels, and it consumes the event while a gap shows.
     */
    public class MouseOverScrollFooterAnchor implements View.OnGenericMotionListener, Runnable {
        public static final int ANCHOR = 1;

        private MouseOverScrollFooterAnchor() {}

        @Override
        public boolean onGenericMotion(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_SCROLL && event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                v.post(this);
                if ((getFooterVisibleLength() > 0) || (getHeaderVisibleLength() > 0)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void run() {
            if (mListView != null) {
                int footerVisibleLength = getFooterVisibleLength();
                int headerVisibleLength = getHeaderVisibleLength();
                // For example, a 40 px footer gives scrollBy(0, -39), leaving 1 px. The correction
                // moves only the vertical axis.
                if (footerVisibleLength > ANCHOR) {
                    mListView.scrollBy(0, -footerVisibleLength + ANCHOR);
                } else if (headerVisibleLength > ANCHOR) {
                    mListView.scrollBy(0, headerVisibleLength - ANCHOR);
                }
            }
        }
    }

    /**
     * Divides this step's axis delta by the milliseconds since mPrevTime, then moves mPrevTime
     * forward. On the first damped drag step the delta is replaced by the visible footer length
     * (forward) or header length (backward), negated in reverse layout.
     */
    private void computeScrollSpeed(int dx, int dy) {
        long currentTime = SystemClock.elapsedRealtime();
        int coordValue = directionVertical() ? dy : dx;
        if (mFirstScrollBy) {
            mFirstScrollBy = false;
            int scrollBy = coordValue * (mLayoutManager.getReverseLayout() ? -1 : 1);
            if (scrollBy > 0) {
                coordValue = getFooterVisibleLength();
            } else if (scrollBy < 0) {
                coordValue = getHeaderVisibleLength();
            }
            if (mLayoutManager.getReverseLayout()) {
                coordValue *= -1;
            }
        }
        this.mScrollSpeed = (double) coordValue / (double) (currentTime - mPrevTime);
        this.mPrevTime = currentTime;
    }

    private void init(RecyclerviewCompat recyclerView, BouncyConfig config) {
        this.mListView = recyclerView;
        this.mConfig = config;
        // The list must already have a VirtualLayoutManager, or this cast fails.
        this.mLayoutManager = (VirtualLayoutManager)mListView.getLayoutManager();

        this.mScroller = new DecelerateSmoothScroller(mListView.getContext().getApplicationContext());

        mSpringScroller = new SpringScroller(mConfig.tension, mConfig.friction, this);

        // For example, a 100 dp limit at 480 dpi gives 300 px.
        this.mGapLimitPx = (int) dpToPx(mConfig.gapLimit);
    }

    public static BouncyEngine configBouncy(RecyclerviewCompat recyclerView, HeaderFooterUtil headerFooterUtil) {
        return new BouncyEngine(recyclerView, headerFooterUtil);
    }

    public BouncyEngine(RecyclerviewCompat recyclerView, HeaderFooterUtil headerFooterUtil) {
        this(recyclerView, headerFooterUtil, BouncyConfig.DEFAULT);
    }

    /**
     * The list and the helper must be non-null. All listeners are registered here, so the engine
     * acts on the list from construction onward.
     */
    public BouncyEngine(RecyclerviewCompat recyclerView, HeaderFooterUtil headerFooterUtil, BouncyConfig config) {
        Objects.requireNonNull(recyclerView, "RecyclerView must not be null");
        this.mHeaderFooterUtil = Objects.requireNonNull(headerFooterUtil, "LoadBouncyMoreUtil must not be null");
        init(recyclerView, config);
        configListView();
    }

    private void configListView() {
        initScrollListener();
        initTouchListener();
        initGenericMotionListener();
    }

    private void initGenericMotionListener() {
        mListView.setOnGenericMotionListener(new MouseOverScrollFooterAnchor());
    }

    private void initScrollListener() {
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean gapAlreadyVisible = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mListView == null || mLayoutManager == null
                            || mListView.getAdapter() == null) {
                        return;
                    }
                    ((TopicListAdapter)mListView.getAdapter()).onScrolled(mLayoutManager);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Positive means movement toward the end (footer side) in either layout direction.
                int coord = (directionVertical() ? dy : dx) *
                        (mLayoutManager.getReverseLayout() ? -1 : 1);
                // Drags are handled by the touch path, and nonzero movement while idle comes from
                // direct scrollBy calls such as the damped steps and spring updates. Both cases
                // therefore return once the speed is updated, and only settling motion or a zero
                // delta reaches the checks below.
                boolean idleToScroll = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && coord != 0;
                boolean isDragging = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
                computeScrollSpeed(dx, dy);
                if (isDragging) {
                    return;
                }
                if (idleToScroll) {
                    return;
                }
                int footerVisibleLength = getFooterVisibleLength();
                int headerVisibleLength = getHeaderVisibleLength();
                // If a return is running and the settle pushes further into the same gap, the
                // spring is stopped and the threshold recomputed. The branch below then restarts
                // the return from the larger gap.
                boolean mShouldScrollBack = mIsScrollBack && ((coord > 0 && footerVisibleLength > 0) || (coord < 0 && headerVisibleLength > 0));
                int distanceToScroll = footerVisibleLength > 0 ? footerVisibleLength : headerVisibleLength;
                if (mShouldScrollBack) {
                    gapAlreadyVisible = true;
                    mIsScrollBack = false;
                    mSpringScroller.stop();
                    minDistanceToScrollBack = getMinDistanceToScrollBack(mScrollSpeed, distanceToScroll);
                }
                // Gap fully closed: all return state goes back to its starting values.
                if (footerVisibleLength == 0 && headerVisibleLength == 0) {
                    gapAlreadyVisible = false;
                    mIsScrollBack = false;
                    mSpringScroller.stop();
                    minDistanceToScrollBack = 1;
                } else {
                    if (!mIsScrollBack) {
                        if (gapAlreadyVisible) {
                            if (distanceToScroll >= minDistanceToScrollBack) {
                                scrollBack(distanceToScroll);
                            }
                        } else {
                            // First sight of a gap in this settle. A large enough gap springs back
                            // at once; otherwise the motion is slowed so the gap keeps opening,
                            // and a later event starts the return once it reaches the threshold.
                            minDistanceToScrollBack = getMinDistanceToScrollBack(mScrollSpeed, distanceToScroll);
                            gapAlreadyVisible = true;
                            if (distanceToScroll >= minDistanceToScrollBack) {
                                scrollBack(distanceToScroll);
                            } else {
                                reduceScrollSpeed(mScrollSpeed, distanceToScroll, footerVisibleLength > 0);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initTouchListener() {
        mListView.addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                switch (event.getAction()) {
                    // A new touch cancels any return and any list motion, and it restarts speed
                    // timing from now.
                    case MotionEvent.ACTION_DOWN:
                        mPrevTime = SystemClock.elapsedRealtime();
                        mShouldUseSpring = false;
                        mSpringScroller.stop();
                        mIsScrollBack = false;
                        recyclerView.stopScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onActionUp();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                mGestureOnIntercept = true;
                mGestureDetector.onTouchEvent(event);
                // Intercepts once a gap is visible, so the rest of the gesture goes to
                // onTouchEvent, where the detector's callbacks move the list.
                return shouldInterceptTouch();
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                mGestureOnIntercept = false;
                // The detector sees the UP event before the flag is reset, so onFling still runs
                // with mGestureOnIntercept false.
                mGestureDetector.onTouchEvent(e);
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mGestureOnIntercept = true;
                        onActionUp();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * On release with a gap visible, a gap below the speed threshold is widened by a slowed
     * scroll; otherwise it springs back. Spring updates are enabled only after this choice.
     */
    private void onActionUp() {
        int footerVisibleLength = getFooterVisibleLength();
        int headerVisibleLength = getHeaderVisibleLength();
        boolean reachGap = footerVisibleLength > 0 || headerVisibleLength > 0;
        int distanceToScroll = footerVisibleLength > 0 ? footerVisibleLength : headerVisibleLength;
        if (reachGap) {
            minDistanceToScrollBack = getMinDistanceToScrollBack(mScrollSpeed, distanceToScroll);
            if (distanceToScroll < minDistanceToScrollBack) {
                reduceScrollSpeed(mScrollSpeed, distanceToScroll, footerVisibleLength > 0);
            } else {
                scrollBack(distanceToScroll);
            }
        }
        mShouldUseSpring = true;
    }

    /**
     * Scrolls the list by however far the spring value is below the visible gap. For example, an
     * 80 px footer and a spring value of 60 give scrollBy(-20). For a header the sign is flipped
     * so the header shrinks. The first such value after each scrollBack is dropped.
     */
    @Override
    public void onSpringUpdate(int x, int y) {
        if (!mShouldUseSpring) {
            return;
        }
        synchronized (lockSpring) {
            int footerVisible = getFooterVisibleLength();
            int headerVisible = getHeaderVisibleLength();
            int visibleLength = footerVisible > 0 ? footerVisible : headerVisible;
            int coord = (directionVertical() ? y : x);
            coord = coord - visibleLength;
            if (coord < 0) {
                if (isSpringFirstValue) {
                    isSpringFirstValue = false;
                    return;
                }
                if (!mFlingOverScrollBack) {
                    // Unless a fling is moving away from the gap, the list's own motion is stopped
                    // so it does not add to the spring.
                    mListView.stopScroll();
                }
                if (mLayoutManager.getReverseLayout()) {
                    coord *= -1;
                }
                coord = footerVisible > 0 ? coord : -coord;
                scrollBy(coord);
            }
        }
    }

    @Override
    public void onSpringAtRest() {
        mIsScrollBack = false;
        if (mHeaderFooterUtil != null) {
            mHeaderFooterUtil.reset();
        }
    }

    private boolean directionVertical() {
        return mLayoutManager.getOrientation() == OrientationHelper.VERTICAL;
    }

    /**
     * Targets the last visible position when moving forward and the first when moving backward; a
     * zero gap targets position 0.
     */
    private int getDecelTargetPos(int distanceToScroll, boolean isForward) {
        if (distanceToScroll > 0) {
            return isForward ? mHeaderFooterUtil.getLastVisiblePosition() : mHeaderFooterUtil.getFirstVisiblePosition();
        }
        return 0;
    }

    private void startSpringScroll(int distanceToScroll) {
        if (directionVertical()) {
            mSpringScroller.start(0, distanceToScroll);
        } else {
            mSpringScroller.start(distanceToScroll, 0);
        }
    }

    /**
     * Unit vector along the layout axis, pointing toward the end or, in reverse layout, toward the
     * start.
     */
    private PointF getDecelVector() {
        if (directionVertical()) {
            return new PointF(0, mLayoutManager.getReverseLayout() ? -1 : 1);
        } else {
            return new PointF(mLayoutManager.getReverseLayout() ? -1 : 1, 0);
        }
    }

    private double dpToPx(double dp) {
        return dp * ((double)BaseApplication.getInstance().getResources().getDisplayMetrics().densityDpi / (double) 160);
    }

    private double pxToDp(double px) {
        return px / ((double) BaseApplication.getInstance().getResources().getDisplayMetrics().densityDpi / (double) 160);
    }

    /**
     * Replaces the current motion with a decelerating smooth scroll. It uses the current threshold
     * as the distance and the absolute speed, so the list coasts further into the gap before the
     * spring takes over.
     */
    private void reduceScrollSpeed(double scrollSpeed, int distanceToScroll, boolean isForward) {
        mListView.stopScroll();
        int minScrollBack = minDistanceToScrollBack;
        mScroller.setVector(getDecelVector());
        mScroller.setTargetPosition(getDecelTargetPos(distanceToScroll, isForward));
        mScroller.setDistance(minScrollBack);
        mScroller.setSpeed((float)Math.abs(scrollSpeed));
        mLayoutManager.startSmoothScroll(mScroller);
    }

    private void scrollBy(int distanceToScroll) {
        if (directionVertical()) {
            mListView.scrollBy(0, distanceToScroll);
        } else {
            mListView.scrollBy(distanceToScroll, 0);
        }
    }

    private int getHeaderVisible(int headerBottom) {
        // Header bottom minus top padding, never below 0.
        return Math.max(0, headerBottom - mListView.getPaddingTop());
    }

    /**
     * A negative header bottom counts as no header. Each call also stores the result in
     * mPrevHeaderVisible.
     */
    private int getHeaderVisibleLength() {
        int headerBottom = mHeaderFooterUtil.getHeaderBottom();
        if (headerBottom < 0) {
            mPrevHeaderVisible = 0;
            return 0;
        } else {
            mPrevHeaderVisible = getHeaderVisible(headerBottom);
            return mPrevHeaderVisible;
        }
    }

    /**
     * For example, a height of 1000, a footer top of 920 and a bottom padding of 20 give 60 px; a
     * footer below the visible area gives 0.
     */
    private int getFooterVisible(int footerTop) {
        return Math.max(0, mListView.getHeight() - footerTop - mListView.getPaddingBottom());
    }

    private int getFooterVisibleLength() {
        int footerTop = mHeaderFooterUtil.getFooterTop();
        if (footerTop < 0) {
            mPrevFooterVisible = 0;
            return 0;
        } else {
            mPrevFooterVisible = getFooterVisible(footerTop);
            return mPrevFooterVisible;
        }
    }

    /**
     * Marks a return as running and re-arms the first-value skip while holding lockSpring, the
     * same lock onSpringUpdate uses. A zero distance updates the flags without starting the
     * spring.
     */
    private void scrollBack(int distanceToScroll) {
        synchronized (lockSpring) {
            mIsScrollBack = true;
            isSpringFirstValue = true;
            mListView.stopScroll();
            if (distanceToScroll > 0) {
                startSpringScroll(distanceToScroll);
            }
        }
    }

    private boolean shouldInterceptTouch() {
        int footerVisibleLength = getFooterVisibleLength();
        int headerVisibleLength = getHeaderVisibleLength();
        return footerVisibleLength > 0 || headerVisibleLength > 0;
    }

    /**
     * Threshold grows with speed, up to the gap limit. For example, with a 300 px limit, a
     * speedFactor of 10 and 3 px/ms at 480 dpi (1 dp/ms), the result is 30 px. A zero speed or
     * zero gap gives 0.
     */
    private int getMinDistanceToScrollBack(double scrollSpeed, int distanceToScroll) {
        scrollSpeed = mLayoutManager.getReverseLayout() ? -1 * scrollSpeed : scrollSpeed;
        if (distanceToScroll == 0 || Math.abs(scrollSpeed) == 0.0) {
            return 0;
        }
        return (int) Math.min((mGapLimitPx / mConfig.speedFactor) * pxToDp(scrollSpeed), mGapLimitPx);
    }
}
