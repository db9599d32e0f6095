/*
 * Wraps an MVP activity's content in a SlideFrameLayout so a horizontal swipe can drag it away and
 * finish it, shifting the activity beneath with a parallax offset. Slide callbacks go through
 * onPanelSlide into applySlideOffset, and a full slide posts mFinishTask, which calls
 * onBackPressed unless a listener intercepts it. The previous activity is looked up through
 * ActivityStack, cached, and watched by a lifecycle monitor that repeats the lookup on its
 * destruction. When decorateContentView finds no previous activity it returns the plain content,
 * so slideFrameLayout can stay null; applySlideOffset and setSlideable check for that.
 */
package com.bytedance.article.baseapp.app.slideback;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import platform.common.app.activity.stack.core.ActivityStack;
import lib.core.common.log.LogTagHolder;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import app.mvp.MvpPresenter2;
import com.ss.android.common.app.LifeCycleInvoker;
import com.ss.android.common.app.LifeCycleMonitor;

public abstract class SSMvpSlideBackActivity<P extends MvpPresenter2> extends SSMvpActivity<P>
        implements SlideFrameLayout.SlidingListener, ISlideContext {
    private static final String TAG = "SlideActivity";

    /**
     * Cleared by decorateContentView when there is no previous activity; that also skips creating
     * the slide layout.
     */
    public boolean slideable = true;
    /**
     * While false, applySlideOffset forces every offset to 0.
     */
    public boolean shadowEnabled = false;
    /**
     * Negative third of the screen width, set in decorateContentView; for 1080 pixels it is -360.
     */
    public float parallaxWidth;
    public SlideFrameLayout slideFrameLayout;

    /**
     * @see android.app.Activity#onStop()
     * @see #mStopped
     */
    public Activity previousActivity;
    /**
     * Only ever set to false in this class, after which getPreviousActivity stops querying
     * ActivityStack.
     */
    public boolean findPreviousEnabled = true; // disable when no previous activity
    /**
     * Registered on the previous activity so its destruction calls refreshPreviousActivity here.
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
        // Removes the monitor from the previous activity, since the monitor refers back to this
        // activity.
        unregisterPreviousMonitor();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Between 0 and 1 the previous page is shifted by parallaxWidth times the remaining
        // distance, e.g. -360 * (1 - 0.5) = -180 at half way; at 1 the activity finishes.
        pendingFinish = slideOffset >= 1f;
        if (slideOffset <= 0) {
            applySlideOffset(null, 0);
        } else if (slideOffset < 1) {
            applySlideOffset(getPreviousPair(), parallaxWidth * (1 - slideOffset));
        } else {
            applySlideOffset(getPreviousPair(), 0);
            // 结束滑动并关闭Activity, 移除除contentView外再增添的view
            int childCount = slideFrameLayout.getChildCount();
            // The first child is the content added in decorateContentView, so only later views are
            // removed.
            if (childCount >= 2) {
                slideFrameLayout.removeViews(1, childCount - 1);
            }
            // Posting delays the finish to a later pass of the UI message queue.
            slideFrameLayout.post(mFinishTask);
        }
    }

    @Override
    public void onSlideStateChanged(final int slideState) {}

    @Override
    public void continueSettling(View panel, boolean deferFinish) {
        if (pendingFinish && !deferFinish) {
            pendingFinish = false;
            // Removing any queued copy before posting leaves at most one pending run.
            slideFrameLayout.removeCallbacks(mFinishTask);
            slideFrameLayout.post(mFinishTask);
        }
    }

    @Override
    public SlideFrameLayout getSlideFrameLayout() {
        return slideFrameLayout;
    }

    public Pair<View, Activity> getPreviousPair() {
        Activity activity = getPreviousActivity();
        return activity != null
                ? Pair.create(activity.findViewById(android.R.id.content), activity)
                : null;
    }

    public final Activity getPreviousActivity() {
        // A finishing cached activity is dropped so the lookup runs again.
        if (previousActivity != null && previousActivity.isFinishing()) {
            previousActivity = null;
        }
        if (previousActivity == null && findPreviousEnabled) {
            previousActivity = ActivityStack.findPreviousActivity(this);
            // Once nothing is found, later calls skip the search.
            if (previousActivity == null) {
                findPreviousEnabled = false;
            }
            if (previousActivity instanceof LifeCycleInvoker) {
                ((LifeCycleInvoker) previousActivity).registerLifeCycleMonitor(lifeCycleMonitor);
            }
        }
        return previousActivity;
    }

    /**
     * Called from the monitor when the previous activity is destroyed.
     */
    public final void refreshPreviousActivity() {
        if (LogTagHolder.isLoggable()) {
            LogTagHolder.log(TAG, "onPreviousActivityDestroyed(), previous activity destroy. Current activity = "
                    + SSMvpSlideBackActivity.this.getLocalClassName()
                    + " Previous activity = "
                    + (previousActivity != null ? previousActivity.getLocalClassName() : ""));
        }
        // Clearing the cache first forces a fresh search, which registers the monitor on the new
        // result.
        unregisterPreviousMonitor();
        previousActivity = getPreviousActivity();
        if (LogTagHolder.isLoggable()) {
            LogTagHolder.log(TAG, "try to find previous activity = "
                    + (previousActivity != null ? previousActivity.getLocalClassName() : "null"));
        }
        // Without a previous activity sliding is turned off for good.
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

    @NonNull
    @Override
    public View decorateContentView(View originContentView) {
        // The probe also performs the first lookup and registers the monitor.
        if (slideable && getPreviousPair() == null) {
            slideable = false;
        }
        // No slide layout is built here, so slideFrameLayout stays null and no sliding callbacks
        // are registered.
        if (!slideable) {
            return super.decorateContentView(originContentView);
        }
        // Only the base shift is stored; onPanelSlide scales it by the remaining distance.
        parallaxWidth = getResources().getDisplayMetrics().widthPixels * -0.33333334f;
        slideFrameLayout = new SlideFrameLayout(this);
        slideFrameLayout.setSlideable(slideable);
        slideFrameLayout.addSlidingListener(this);

        slideFrameLayout.addView(super.decorateContentView(originContentView));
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
            // The previous window's decor background is passed to the layout with the view and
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
            // A listener returning true takes over finishing.
            if (slideFinishListener != null && slideFinishListener.onFinish()) {
                return;
            }
            // stopped comes from the superclass; while it is true the task stops here.
            if (stopped) {
                return;
            }

            onBackPressed();
            // Zero animation ids remove the window transition after the slide.
            SSMvpSlideBackActivity.super.overridePendingTransition(0, 0);
        }
    };

    public interface OnSlideFinishListener {
        /**
         * @return true if intercept
         */
        boolean onFinish();
    }

    public interface OnSlideDrawListener {
        void onSlideableViewDraw();
    }
}
