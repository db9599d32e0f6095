package com.bytedance.article.baseapp.app.slideback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content as a panel the user drags from the left edge to go back. Listeners
 * hear the panel's offset (0 in place, 1 fully off to the right), the drag state, and whether the
 * panel is still settling after release. The previous activity's view can be moved along.
 */
public class SlideFrameLayout extends FrameLayout {

    public interface SlidingListener {
        void onPanelSlide(View panel, float slideOffset);

        void onSlideStateChanged(int slideState);

        void continueSettling(View panel, boolean deferFinish);
    }

    public final List<SlidingListener> listeners = new ArrayList<>();
    public final ViewDragHelper dragHelper;
    public boolean slideable = true;
    public float scaleProportion = 1f;
    public View panel;

    public SlideFrameLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void addSlidingListener(SlidingListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The scale of the previous view while the panel is dragged, 1 for none. */
    public void setActivityTransitionScaleProportion(float proportion) {
        scaleProportion = proportion;
    }

    /**
     * Moves the previous activity's view by offset (px) and scales it while the panel is off its
     * place; its window background shows behind the panel. A null view only clears the background.
     */
    public void offsetPreviousView(View previous, float offset, Drawable previousBackground) {
        setBackground(previousBackground);
        if (previous == null) {
            return;
        }
        previous.setTranslationX(offset);
        boolean moved = panel != null && panel.getLeft() > 0;
        float scale = moved ? scaleProportion : 1f;
        previous.setScaleX(scale);
        previous.setScaleY(scale);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideable) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        boolean settling = dragHelper.continueSettling(true);
        if (settling) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (panel != null && dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
            for (SlidingListener listener : new ArrayList<>(listeners)) {
                listener.continueSettling(panel, settling);
            }
        }
    }

    public final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return slideable && child == getChildAt(0)
                    && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View child = getChildAt(0);
            if (slideable && child != null) {
                dragHelper.captureChildView(child, pointerId);
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            panel = capturedChild;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            float offset = getWidth() == 0 ? 0f : (float) left / getWidth();
            for (SlidingListener listener : new ArrayList<>(listeners)) {
                listener.onPanelSlide(changedView, offset);
            }
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SlidingListener listener : new ArrayList<>(listeners)) {
                listener.onSlideStateChanged(state);
            }
        }

        /** A fling to the right, or a release past the middle, slides the panel off. */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean away = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > getWidth() / 2);
            dragHelper.settleCapturedViewAt(away ? getWidth() : 0, releasedChild.getTop());
            invalidate();
        }
    }
}
