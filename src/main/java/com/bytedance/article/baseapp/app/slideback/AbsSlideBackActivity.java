/*
 * Wraps the activity's content in a SlideFrameLayout so a horizontal swipe can drag it away and
 * finish the activity, while the activity beneath, found through ActivityStack, is shifted by a
 * parallax offset. Slide callbacks from the layout go through onPanelSlide into applySlideOffset,
 * and a full slide posts mFinishTask, which ends in onBackPressed. The previous activity is cached
 * in previousActivity, and a lifecycle monitor registered on it repeats the lookup when it is
 * destroyed. Sliding is switched off once no previous activity can be found.
 */
package com.bytedance.article.baseapp.app.slideback;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.view.View;

import platform.common.app.activity.stack.core.ActivityStack;
import lib.core.common.log.LogTagHolder;

import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.LifeCycleInvoker;
import com.ss.android.common.app.LifeCycleMonitor;

public abstract class AbsSlideBackActivity extends AbsActivity
        implements SlideFrameLayout.SlidingListener, ISlideContext {
    private static final String TAG = "SlideActivity";

    /**
     * Cleared by wrapContentView when there is no previous activity, and pushed to the layout by
     * setSlideable.
     */
    public boolean slideable = true;
    /**
     * While false, applySlideOffset forces every offset to 0, so the page below is not shifted.
     */
    public boolean shadowEnabled = false;
    /**
     * Negative third of the screen width, set in wrapContentView; for a 1080-pixel screen it is
     * -360.
     */
    public float parallaxWidth;
    public SlideFrameLayout slideFrameLayout;

    /**
     * @see android.app.Activity#onStop()
     * @see #stopped
     */
    public Activity previousActivity;
    /**
     * Only ever set to false in this class, after which getPreviousActivity stops querying
     * ActivityStack.
     */
    public boolean findPreviousEnabled = true; // disable when no previous activity
    /**
     * Registered on the previous activity by getPreviousActivity, so that activity's destruction
     * triggers a new lookup here.
     */
    public LifeCycleMonitor lifeCycleMonitor = new LifeCycleMonitor.EmptyLifeCycleMonitor() {
        @Override
        public void onDestroy() {
            refreshPreviousActivity();
        }
    };
    public OnSlideFinishListener slideFinishListener;

    /**
     * Set when the slide reaches the end so continueSettling can repost the finish task;
     * mFinishTask clears it.
     */
    public boolean pendingFinish = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the monitor from the previous activity so it no longer holds the monitor, which
        // refers back to this activity.
        unregisterPreviousMonitor();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Offsets are split three ways: at or below 0 the previous page is released, between 0 and
        // 1 it is shifted by parallaxWidth scaled by the remaining distance, and at 1 the activity
        // finishes; with parallaxWidth -360 and offset 0.25 the shift is -360 * 0.75 = -270.
        pendingFinish = slideOffset >= 1f;
        if (slideOffset <= 0) {
            applySlideOffset(null, 0);
        } else if (slideOffset < 1) {
            applySlideOffset(getPreviousPair(), parallaxWidth * (1 - slideOffset));
        } else {
            applySlideOffset(getPreviousPair(), 0);
            // 结束滑动并关闭Activity, 移除除contentView外再增添的view
            int childCount = slideFrameLayout.getChildCount();
            // The first child is the content added in wrapContentView, so only views added after
            // it are removed.
            if (childCount >= 2) {
                slideFrameLayout.removeViews(1, childCount - 1);
            }
            // Posting runs the finish task on a later pass of the UI message queue instead of
            // inside the slide callback.
            slideFrameLayout.post(mFinishTask);
        }
    }

    @Override
    public void onSlideStateChanged(final int slideState) {
        // 拖动时清除焦点
        if (slideState == 1) {
            getSlideFrameLayout().clearFocus();
        }
    }

    @Override
    public void continueSettling(View panel, boolean deferFinish) {
        if (pendingFinish && !deferFinish) {
            pendingFinish = false;
            // Removing any queued copy before posting leaves at most one pending run of the finish
            // task.
            slideFrameLayout.removeCallbacks(mFinishTask);
            slideFrameLayout.post(mFinishTask);
        }
    }

    @Override
    public SlideFrameLayout getSlideFrameLayout() {
        return slideFrameLayout;
    }

    public final Pair<View, Activity> getPreviousPair() {
        Activity activity = getPreviousActivity();
        // Null means there is nothing to slide back to, which wrapContentView uses to disable
        // sliding.
        return activity != null
                ? Pair.create(activity.findViewById(android.R.id.content), activity)
                : null;
    }

    public final Activity getPreviousActivity() {
        // A cached activity that is finishing is dropped so the lookup below runs again.
        if (previousActivity != null && previousActivity.isFinishing()) {
            previousActivity = null;
        }
        if (previousActivity == null && findPreviousEnabled) {
            previousActivity = ActivityStack.findPreviousActivity(this);
            if (previousActivity == null) {
                // Once nothing is found, later calls skip the search entirely.
                findPreviousEnabled = false;
            }
            // Lets the previous activity's onDestroy reach refreshPreviousActivity through the
            // monitor.
            if (previousActivity instanceof LifeCycleInvoker) {
                ((LifeCycleInvoker) previousActivity).registerLifeCycleMonitor(lifeCycleMonitor);
            }
        }
        return previousActivity;
    }

    public final void refreshPreviousActivity() {
        if (LogTagHolder.isLoggable()) {
            LogTagHolder.log(TAG, "onPreviousActivityDestroyed(), previous activity destroy. Current activity = "
                    + AbsSlideBackActivity.this.getLocalClassName()
                    + " Previous activity = "
                    + (previousActivity != null ? previousActivity.getLocalClassName() : ""));
        }
        // Clearing the cache first makes getPreviousActivity search again and register on whatever
        // it finds.
        unregisterPreviousMonitor();
        previousActivity = getPreviousActivity();
        if (LogTagHolder.isLoggable()) {
            LogTagHolder.log(TAG, "try to find previous activity = "
                    + (previousActivity != null ? previousActivity.getLocalClassName() : "null"));
        }
        // With nothing beneath, sliding is turned off for good, since findPreviousEnabled is never
        // set back to true.
        if (previousActivity == null) {
            findPreviousEnabled = false;
            setSlideable(false);
        }
    }

    public final void unregisterPreviousMonitor() {
        if (previousActivity instanceof LifeCycleInvoker) {
            ((LifeCycleInvoker) previousActivity).unregisterLifeCycleMonitor(lifeCycleMonitor);
        }
        previousActivity = null;
    }

    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        slideFinishListener = listener;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
        if (slideFrameLayout != null) {
            slideFrameLayout.setSlideable(slideable);
        }
    }

    @Override
    public View wrapContentView(View originContentView) {
        // Probing the previous pair also performs the first lookup and registers the monitor.
        if (slideable && getPreviousPair() == null) {
            slideable = false;
        }
        // Only the base shift is stored; onPanelSlide scales it by the remaining slide distance.
        parallaxWidth = getResources().getDisplayMetrics().widthPixels * -0.33333334f;
        slideFrameLayout = new SlideFrameLayout(this);
        slideFrameLayout.setSlideable(slideable);
        slideFrameLayout.addSlidingListener(this);
        slideFrameLayout.addView(super.wrapContentView(originContentView));
        slideFrameLayout.setActivityTransitionScaleProportion(0.98f);
        return slideFrameLayout;
    }

    public final void applySlideOffset(Pair<View, Activity> view, float currentOffset) {
        if (slideFrameLayout == null) {
            return;
        }
        if (!shadowEnabled) {
            currentOffset = 0;
        }

        View previousView = null;
        Drawable previousBackground = null;
        if (view != null) {
            View v = view.first;
            Activity previousActivity = view.second;
            if (v != null) {
                // The draw callback runs only when the previous content view exists.
                if (previousActivity instanceof OnSlideDrawListener) {
                    ((OnSlideDrawListener) previousActivity).onSlideableViewDraw();
                }
            }
            previousView = v;
            // The previous window's decor background goes to the layout along with the view and
            // offset.
            previousBackground = previousActivity != null
                    ? previousActivity.getWindow().getDecorView().getBackground() : null;
        }

        slideFrameLayout.offsetPreviousView(previousView, currentOffset, previousBackground);
    }

    public Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            if (LogTagHolder.isLoggable()) {
                LogTagHolder.log(TAG, "SlideActivity mFinishTask.run()   finish activity.");
            }
            pendingFinish = false;
            // A listener returning true takes over finishing, and the default path below is
            // skipped.
            if (slideFinishListener != null && slideFinishListener.onFinish()) {
                return;
            }
            // stopped comes from the superclass; while it is true the task does nothing further.
            if (stopped) {
                return;
            }
            onBackPressed();
            // Zero animation ids make the exit happen without a window transition after the slide.
            AbsSlideBackActivity.super.overridePendingTransition(0, 0);
        }
    };

    public interface OnSlideFinishListener {
        boolean onFinish();
    }

    public interface OnSlideDrawListener {
        void onSlideableViewDraw();
    }
}
