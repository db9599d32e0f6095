/*
 * A RecyclerView subclass that routes scroll callbacks to its own listener list through one
 * listener registered with the base class, and declines touch gestures that run mostly sideways.
 * Both touch overrides share lastX/lastY and the xDistance/yDistance totals, and every ACTION_DOWN
 * resets them. isNowComputingLayout answers false at or below Lollipop and otherwise asks the base
 * class's isComputingLayout by reflection.
 */
package com.mitara.common.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RecyclerviewCompat extends RecyclerView {

    /**
     * Weights the horizontal total in the intercept check: with xDistance 10 and yDistance 15, the
     * weighted value is 17.3, which is above 15, so the gesture counts as horizontal.
     */
    public static final float XY_DISTANCE_OFFSET = 1.73f;

    public float lastX;

    public float lastY;

    /**
     * Sums of absolute per-event movement since the last ACTION_DOWN, so a back-and-forth drag
     * adds up instead of cancelling out.
     */
    public float xDistance;

    public float yDistance;

    /**
     * Half the system's scaled touch slop, set in the constructor; the weighted horizontal total
     * must pass it before interception is declined.
     */
    public float mTouchSlop;

    /**
     * addOnScrollListener and removeOnScrollListener only edit this list. Duplicates are kept, and
     * remove drops the first equal entry.
     */
    public List<OnScrollListener> mListeners = new ArrayList<OnScrollListener>();

    /**
     * The only listener handed to the base class. Each callback is forwarded to every entry of
     * mListeners in the order they were added.
     */
    public OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            dispatchScrollStateChanged(recyclerView, newState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            dispatchScrolled(recyclerView, dx, dy);
        }

        private void dispatchScrolled(RecyclerView view, int dx, int dy) {
            for (int i = 0; i < mListeners.size(); i++) {
                OnScrollListener listener = mListeners.get(i);
                listener.onScrolled(view, dx, dy);
            }
        }

        private void dispatchScrollStateChanged(RecyclerView view, int newState) {
            for (int i = 0; i < mListeners.size(); i++) {
                OnScrollListener listener = mListeners.get(i);
                listener.onScrollStateChanged(view, newState);
            }
        }
    };

    public RecyclerviewCompat(Context context) {
        this(context, null);
    }

    public RecyclerviewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerviewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers have already run at this point, so mListeners and mOnScrollListener
        // exist when init registers the dispatcher.
        init();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Halving lowers the threshold; for example, a scaled slop of 16 px becomes 8 px.
        mTouchSlop = configuration.getScaledTouchSlop() / 2.0f;
    }


    private void init() {
        // Installs the one dispatcher that forwards to mListeners in RecyclerView's own listener
        // list, where a later setOnScrollListener (tangram's bindView) leaves it in place;
        // add/removeOnScrollListener only edit mListeners.
        super.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void addOnScrollListener(OnScrollListener onScrollListener) {
        mListeners.add(onScrollListener);
    }

    @Override
    public void removeOnScrollListener(OnScrollListener onScrollListener) {
        mListeners.remove(onScrollListener);
    }

    public boolean isNowComputingLayout() {
        // At API 21 and below this returns false without checking.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        return isComputingLayoutByReflection();
    }

    private boolean isComputingLayoutByReflection() {
        boolean nowComputingLayout = false;
        try {
            // super.getClass() returns the runtime class, and getMethod also finds inherited
            // public methods, so this reaches RecyclerView's isComputingLayout.
            Class<?> cls = Class.forName(super.getClass().getName());
            Method method = cls.getMethod("isComputingLayout");
            // Any exception on the lookup or the call leaves the result false.
            nowComputingLayout = (Boolean) method.invoke(this);
        } catch (Exception e) {
            // reflection failed: treat as not computing layout
        }
        return nowComputingLayout;
    }

    /**
     * 自己的区域是否正在滚动
     *
     * @return true if scrolling.
     */
    private boolean isScrolling() {
        // True while dragging and while settling, meaning any state other than idle.
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A new gesture starts from zero totals and uses the down point as its anchor.
            xDistance = yDistance = 0f;
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = event.getX();
            final float curY = event.getY();
            xDistance += Math.abs(curX - lastX);
            yDistance += Math.abs(curY - lastY);
            lastX = curX;
            lastY = curY;
            // Example: totals x 6 and y 9 with a slop of 8 give an offset of 10.38, which is above
            // 8 and above 9, so false is returned and the gesture is not intercepted.
            float offset = Math.abs(xDistance * XY_DISTANCE_OFFSET);
            if (offset > mTouchSlop && Math.abs(yDistance) < Math.abs(xDistance * XY_DISTANCE_OFFSET)) {
                return false;
            }
            break;
        case MotionEvent.ACTION_UP:
        default:
            break;
        }

        // Down, up, vertical-leaning moves and moves still under the slop fall through to
        // RecyclerView's own interception.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            xDistance = yDistance = 0f;
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = event.getX();
            final float curY = event.getY();
            xDistance += Math.abs(curX - lastX);
            yDistance += Math.abs(curY - lastY);
            lastX = curX;
            lastY = curY;
            // There is no slop or weighting here. Totals x 12 and y 5 while the list is not idle
            // return false without passing the event to RecyclerView.
            if (Math.abs(yDistance) < Math.abs(xDistance) && isScrolling()) {
                return false;
            }
            break;
        case MotionEvent.ACTION_UP:
        default:
            break;
        }

        return super.onTouchEvent(event);
    }
}
