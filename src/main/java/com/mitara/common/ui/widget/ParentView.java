/*
 * A RelativeLayout that swallows every touch while busy. It also takes a down from its children
 * when that down comes within 300 ms of the last accepted one. filterTouchEvent updates
 * lastClickTime and mDownFiltered, and both onInterceptTouchEvent and onTouchEvent read the flag
 * for the same down.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ParentView extends RelativeLayout {

    public boolean mIsBusy = false;
    public GestureDetector mGestureDetector;
    /**
     * Starting at -300 makes the first down count as more than 300 ms after the last one.
     */
    public long lastClickTime = -300;
    /**
     * Whether onInterceptTouchEvent swallowed the last down; onTouchEvent gets that same down
     * next and must not test it against the window a second time.
     */
    private boolean mDownFiltered;

    public ParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParentView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(new XScrollDetector() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    public void beBusy(boolean busy) {
        mIsBusy = busy;
    }

    public boolean filterTouchEvent(MotionEvent event) {
        // Example: a down at 1000 ms is accepted and resets the timer. A down at 1200 ms goes to
        // the detector, whose onDown returns true, so it is swallowed. A down at 1400 ms is 400 ms
        // after 1000 and is accepted again, because swallowed downs do not reset the timer.
        boolean filter = System.currentTimeMillis() - lastClickTime > 300;
        if (filter) {
            lastClickTime = System.currentTimeMillis();
        }
        return !filter && mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy, each event is intercepted and consumed here, so no child sees any touch.
        if (mIsBusy) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownFiltered = filterTouchEvent(ev);
            if (mDownFiltered) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsBusy) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mDownFiltered) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public static class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) < Math.abs(distanceX);
        }
    }
}
