/*
 * A RecyclerView that hands a touch move back to its children when the move runs across the list's
 * scroll axis. A scroll listener keeps the scrolling flag, setLayoutManager copies the orientation
 * from a LinearLayoutManager, and onInterceptTouchEvent uses both, together with the down position
 * stored in lastX and lastY.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ClassName: OrientationAwareRecyclerView <p>
 *
 * @description: RecyclerView that only intercepts moves along its own orientation.
 *
 */
public class OrientationAwareRecyclerView extends RecyclerView {

    /**
     *
     * ATTRIBUTES
     *
     */
    public float lastX = 0f;
    public float lastY = 0f;
    /**
     * Stays VERTICAL unless a LinearLayoutManager is set; any other layout manager leaves it
     * unchanged.
     */
    public int orientation = LinearLayoutManager.VERTICAL;
    public boolean scrolling = false;

    /**
     * OrientationAwareRecyclerView
     *
     * @param context
     */
    public OrientationAwareRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * OrientationAwareRecyclerView
     *
     * @param context
     * @param attrs
     */
    public OrientationAwareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * OrientationAwareRecyclerView
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public OrientationAwareRecyclerView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True for both the dragging and the settling state, so a down that lands during a
                // fling sees the list as still moving.
                scrolling = (newState != SCROLL_STATE_IDLE);
            }
        });
    }

    /**
     * #onInterceptTouchEvent(MotionEvent)
     *
     *
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean isIntercept = true;
        switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = e.getX();
            lastY = e.getY();
            // While the list still moves, the base class gets a copy of the down relabeled as an
            // up instead of the down itself.
            if (scrolling) {
                MotionEvent cancelEvent = MotionEvent.obtain(e);
                cancelEvent.setAction(MotionEvent.ACTION_UP);
                return super.onInterceptTouchEvent(cancelEvent);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float currentX = e.getX();
            float currentY = e.getY();
            // Both deltas are measured from the down position, because lastX and lastY are set
            // only on ACTION_DOWN and not on each move.
            float deltaX = Math.abs(currentX - lastX);
            float deltaY = Math.abs(currentY - lastY);

            // Example: a move of 30 px sideways and 10 px down gives deltaY 10 < deltaX 30, so a
            // HORIZONTAL list intercepts and a VERTICAL list returns false, leaving the move to
            // its child. Equal deltas count as horizontal.
            isIntercept = (deltaY > deltaX) ? (orientation == LinearLayoutManager.VERTICAL) :
                 (orientation == LinearLayoutManager.HORIZONTAL);
            break;
        default:
            break;
        }

        // A down and any other action keep isIntercept true and go through the base class.
        return isIntercept ? super.onInterceptTouchEvent(e) : false;
    }

    /**
     * #setLayoutManager(RecyclerView.LayoutManager)
     *
     * @param layout
     */
    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layout).getOrientation();
        }
    }
}
