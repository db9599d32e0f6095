/*
 * Base MVP activity that adds app-wide behaviour to each screen's lifecycle. Before super.onCreate
 * it applies the theme and night mode and builds the immersed status bar. During creation it sets
 * up optional screen tracking, registers with the activity stack under a recorder key that
 * survives state saves, and listens for a local exit broadcast. Transition animations come from
 * intent extras. Lifecycle callbacks keep the resumed, stopped and destroyed flags and forward to
 * optional AppHooks and to registered LifeCycleMonitor observers. Process-wide started and
 * foreground counters in AppHooks let the background hook fire when the started count crosses
 * zero.
 */
package com.bytedance.article.baseapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.base.intent.IntentUtils;
import lib.base.boot.timing.launch.LaunchTimer;
import app.screen.event.PageScreen;
import app.screen.event.ScreenEvent;
import app.screen.event.ScreenRecord;
import app.ui2.ActivityTransitions;
import app.ui2.InputMethodManagerUtil;
import app.util.AppFeatures;
import lib.base.common.collection.observer.ObserverList;

import com.bytedance.frameworks.app.activity.AbsMvpActivity;
import app.mvp.MvpPresenter2;
import com.ss.android.common.R;
import com.ss.android.common.app.ActivityStackManager;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.app.IComponent;
import com.ss.android.common.app.IStrongRefContainer;
import com.ss.android.common.app.LifeCycleInvoker;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.app.permission.ActivityCompatApi23;
import com.ss.android.common.app.permission.PermissionActivityCompat;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.night.NightModeManager;
import com.ss.android.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SSMvpActivity<P extends MvpPresenter2> extends AbsMvpActivity<P>
        implements ActivityStackManager.StackRecorder, LifeCycleInvoker, IComponent, NightModeManager.Listener, PermissionActivityCompat.OnRequestPermissionsResultCallback, ActivityCompatApi23.RequestPermissionsRequestCodeValidator, IStrongRefContainer {
    /**
     * Observers told of pause, resume, stop and destroy; the list is emptied after the destroy
     * pass.
     */
    public ObserverList<LifeCycleMonitor> lifeCycleMonitors;
    /**
     * Set in onCreate only when buildScreenConfig yields a record; while null, onScreenEvent drops
     * events.
     */
    public PageScreen screenTracker;

    /**
     * Transition style passed to ActivityTransitions; 0 means onCreate reads the
     * "activity_trans_type" extra, so a subclass that presets a nonzero value keeps it over the
     * extra.
     */
    public int activityTransType = 0;
    /**
     * Read from the "delay_override_activity_trans" extra; when true, neither onCreate nor finish
     * applies a transition.
     */
    public boolean delayOverrideTrans = false;
    /**
     * Identity used by ActivityStackManager; saved under "abs_Activity_Key" so a recreated
     * activity keeps the same key.
     */
    public String recorderKey;
    public BroadcastReceiver exitAppReceiver;
    /**
     * Makes onStart raise AppHooks.foregroundCount only once per instance.
     */
    public boolean firstStart = true;
    public boolean resumed;
    public boolean destroyed;
    public boolean stopped;
    /**
     * Created lazily by putToStrongRefContainer; holds references until onDestroy clears it.
     */
    public List<Object> strongRefs;

    public ImmersedStatusBarHelper mStatusBarHelper;

    /**
     * When true, onContentChanged sets up insets but leaves the view hierarchy untouched.
     */
    public boolean skipContentRelayout;

    public SSMvpActivity() {
        lifeCycleMonitors = new ObserverList<>();
        resumed = false;
        destroyed = false;
        stopped = false;
    }

    /**
     * With a fake status bar view, returns a new vertical wrapper: the fake bar on top at the
     * status bar height, then the content filling the rest, without calling super. Otherwise it
     * defers to super and returns the same view. It relies on mStatusBarHelper, which is null
     * until onCreate assigns it.
     */
    @Override
    public View decorateContentView(View contentView) {
        View fakeStatusBarView = getStatusBarHelper().getFakeStatusBar();
        if (fakeStatusBarView != null) {
            LinearLayout realContentView = new LinearLayout(this);
            realContentView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppFeatures.getStatusBarHeight(this));
            realContentView.addView(fakeStatusBarView, lp);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            realContentView.addView(contentView, lp);
            return realContentView;
        }
        super.decorateContentView(contentView);
        return contentView;
    }

    @Override
    public String getRecorderKey() {
        return recorderKey;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Consumes both down and up Menu key events so they never reach the window; all other keys
        // pass through.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Yields a builder only for a non-empty name; with the default null getScreenName, onCreate
     * creates no tracker.
     */
    public ScreenRecord.Builder buildScreenConfig() {
        String screenName = getScreenName();
        if(screenName != null && screenName.length() > 0) {
            ScreenRecord.Builder builder = new ScreenRecord.Builder();
            builder.setScreenName(screenName);
            return builder;
        }
        return null;
    }

    public String getScreenName() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied right after super.finish, skipped when delayOverrideTrans is
        // set.
        if (!delayOverrideTrans) {
            ActivityTransitions.applyActivityOpenAnim(this, activityTransType);
        }
    }

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // When the stored intent is not yet fixed, the fixed result is stored with setIntent, so
        // the rest of the activity reads that intent.
        if (!IntentUtils.isFixed(intent)) {
            intent = IntentUtils.fix(intent);
            setIntent(intent);
        }
        return intent;
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17; older devices, and any throw from the
        // platform call, fall back to the flag set in onDestroy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return destroyed;
        } else {
            try {
                return super.isDestroyed();
            } catch (Throwable t) {
                return destroyed;
            }
        }
    }

    @Override
    public boolean isViewValid() {
        // Views count as usable until onDestroy sets destroyed.
        return !destroyed;
    }

    /**
     * Subclasses return false to keep the AppHooks init hook from running in onCreate.
     */
    public boolean isInitHookEnabled() {
        return true;
    }

    /**
     * Subclasses return false to skip MobClickCombiner pause and resume reporting.
     */
    public boolean isMobClickEnabled() {
        return true;
    }

    /**
     * Called once in onCreate to configure the status bar helper.
     */
    public ImmersedStatusBarHelper.Builder createStatusBarConfig() {
        return new ImmersedStatusBarHelper.Builder();
    }

    public ImmersedStatusBarHelper getStatusBarHelper() {
        return mStatusBarHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppHooks.ActivityResultHook resultHook = AppHooks.getActivityResultHook();
        // An installed hook consumes the result by returning true; only otherwise does the base
        // handling run.
        if(resultHook == null || !resultHook.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Insets are set up even when relayout is skipped below.
        if (mStatusBarHelper != null) {
            mStatusBarHelper.setupContentInsets();
        }
        if (skipContentRelayout) {
            return;
        }
        // Move the single content child up into the action bar root's parent and let that parent take over the content id
        View actionBarRootView = findViewById(R.id.action_bar_root);
        if (actionBarRootView == null) {
            return;
        }
        ViewParent actionBarRootParentView = actionBarRootView.getParent();
        if (!(actionBarRootParentView instanceof android.widget.FrameLayout)) {
            return;
        }
        View contentView = findViewById(android.R.id.content);
        if (!(contentView instanceof FrameLayout)) {
            return;
        }
        FrameLayout contentLayout = (FrameLayout)contentView;
        int count = contentLayout.getChildCount();
        // Any child count but one leaves the hierarchy alone; with exactly one, the steps below
        // replace the inner content frame with the outer FrameLayout as the content root.
        if (count != 1) {
            return;
        }
        View childView = contentLayout.getChildAt(0);
        // The child must be detached before addView, since a view that already has a parent cannot
        // be added elsewhere.
        contentLayout.removeAllViews();
        FrameLayout rootLayout = (FrameLayout)actionBarRootParentView;
        rootLayout.addView(childView);
        // Clearing the old id first keeps two views from both carrying android.R.id.content, so
        // later lookups find the outer frame.
        contentView.setId(-1);
        rootLayout.setId(android.R.id.content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme, night mode and the status bar helper are set before super.onCreate, so they exist
        // before any subclass content is set.
        ThemeUtils.initTheme(this);
        ThemeUtils.applyNightMode(this, ThemeUtils.isNightMode(getResources().getConfiguration()));
        mStatusBarHelper = new ImmersedStatusBarHelper(this, createStatusBarConfig());
        mStatusBarHelper.setupImmersedStatusBar();
        super.onCreate(savedInstanceState);
        // Clear a launch timestamp, dropping the start time too when it is older than three seconds
        if (LaunchTimer.getPauseTime() > 0) {
            if (System.currentTimeMillis() - LaunchTimer.getPauseTime() > 3000) {
                LaunchTimer.setLaunchTime(0);
            }
            LaunchTimer.setPauseTime(0);
        }
        // Screen tracking errors are printed and swallowed so they cannot abort creation.
        try {
            ScreenRecord.Builder builder = buildScreenConfig();
            ScreenRecord screenRecord = builder == null ? null : builder.build();
            if (screenRecord != null) {
                screenTracker = new PageScreen(screenRecord);
                screenTracker.screenEnter(getScreenEnterParams());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A saved key is reused so a recreated activity keeps its stack identity; otherwise a new
        // key is built.
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            recorderKey = savedInstanceState.getString("abs_Activity_Key");
        } else {
            recorderKey = ActivityStackManager.buildRecorderKey(this);
        }
        NightModeManager.addListener(this);
        AppHooks.InitHook hook = AppHooks.getInitHook();
        if(hook != null && isInitHookEnabled()){
            hook.tryInit(this);
        }
        // Finishes on the local exit-app broadcast unless already finishing; onDestroy unregisters
        // it first.
        exitAppReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isFinishing()) {
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(exitAppReceiver, new IntentFilter("com.ss.android.common.app.action.exit_app"));
        ActivityStackManager.registerRecorder(this);
        // Extras are read through the overridden getIntent, so the intent is already fixed.
        delayOverrideTrans = getIntent().getBooleanExtra("delay_override_activity_trans", false);
        if (activityTransType == 0) {
            activityTransType = getIntent().getIntExtra("activity_trans_type", 0);
        }
        if (!delayOverrideTrans) {
            ActivityTransitions.applyActivityCloseAnim(this, activityTransType);
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitAppReceiver);
        super.onDestroy();
        InputMethodManagerUtil.fixLeak(this);
        NightModeManager.removeListener(this);
        // Set after super.onDestroy, so isViewValid still reports true while the superclass tears
        // down.
        destroyed = true;
        if (!lifeCycleMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : lifeCycleMonitors) {
                if (monitor != null) {
                    monitor.onDestroy();
                }
            }
            // Monitors are dropped after their final onDestroy call, so none outlives the
            // activity.
            lifeCycleMonitors.clear();
        }
        if (this.strongRefs != null) {
            this.strongRefs.clear();
        }
        ActivityStackManager.unregisterRecorder(this);
    }

    @Override
    public void onNightModeChanged(boolean night) {
        // Theme errors are swallowed, but the status bar flag is always updated. mStatusBarHelper
        // is already set, because onCreate assigns it before adding this listener.
        try {
            ThemeUtils.applyNightMode(this, night);
            NightModeManager.refresh(this);
        } catch (Exception e) {}
        mStatusBarHelper.setDarkModeFlag(night);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (isMobClickEnabled()) {
            MobClickCombiner.onPause(this);
        }
        AppHooks.ActivityLifeCycleHook lifeCycleHook = AppHooks.getLifeCycleHook();
        if (lifeCycleHook != null) {
            lifeCycleHook.onActivityPaused(this);
        }
        if (!lifeCycleMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : lifeCycleMonitors) {
                if (monitor != null) {
                    monitor.onPause();
                }
            }
        }
        // Reports leaving with getScreenLeaveParams, matching the enter report sent in onCreate.
        if (screenTracker != null) {
            screenTracker.screenLeave(getScreenLeaveParams());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests whose second byte is zero were made by the activity itself
        if(((requestCode >> 8) & 0xff) == 0) {
            PermissionsManager.getInstance().requestPermissions(this, permissions, grantResults);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overrides the key chosen in onCreate whenever the restored bundle carries one.
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            recorderKey = savedInstanceState.getString("abs_Activity_Key");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (isMobClickEnabled()) {
            MobClickCombiner.onResume(this);
        }
        AppHooks.AppStartMonitorHook startMonitorHook = AppHooks.getStartMonitorHook();
        // The start monitor fires only while LaunchTimer still holds a launch time; onCreate may
        // have cleared it.
        if (startMonitorHook != null && LaunchTimer.getLaunchTime() > 0) {
            startMonitorHook.onAppStartMonitor();
        }
        AppHooks.ActivityLifeCycleHook lifeCycleHook = AppHooks.getLifeCycleHook();
        if (lifeCycleHook != null) {
            lifeCycleHook.onActivityResumed(this);
        }
        if (!lifeCycleMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : lifeCycleMonitors) {
                if (monitor != null) {
                    monitor.onResume();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("abs_Activity_Key", recorderKey);
            // Adds a fixed boolean entry, so the bundle always carries at least this entry besides
            // the key.
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
    }

    public void onScreenEvent(ScreenEvent event) {
        if (screenTracker != null) {
            screenTracker.screenEvent(event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // Example: the first activity to start sees startedCount 0, so the background hook is told
        // false (foreground), then the count becomes 1.
        if (AppHooks.startedCount == 0) {
            AppHooks.AppBackgroundHook backgroundHook = AppHooks.getBackgroundHook();
            if (backgroundHook != null) {
                backgroundHook.onAppBackgoundSwitch(false);
            }
        }
        AppHooks.startedCount++;
        // firstStart makes foregroundCount rise once per instance; onStop lowers it only when
        // finishing or being recreated for a configuration change.
        if (firstStart) {
            firstStart = false;
            AppHooks.foregroundCount++;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        AppHooks.startedCount--;
        // startedCount drops on every stop, while foregroundCount drops only when finishing or
        // recreating.
        if (isFinishing() || isChangingConfigurations()) {
            AppHooks.foregroundCount--;
        }
        // When the last started activity stops and the count returns to 0, the background hook is
        // told true.
        if (AppHooks.startedCount == 0) {
            AppHooks.AppBackgroundHook backgroundHook = AppHooks.getBackgroundHook();
            if (backgroundHook != null) {
                backgroundHook.onAppBackgoundSwitch(true);
            }
        }
        resumed = false;
        if (!lifeCycleMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : lifeCycleMonitors) {
                if (monitor != null) {
                    monitor.onStop();
                }
            }
        }
    }

    @Override
    public <T> T putToStrongRefContainer(T ref) {
        // Null is returned unchanged and not stored; a repeated reference is added again, and each
        // remove drops one occurrence.
        if (ref == null) return ref;
        if (strongRefs == null) {
            strongRefs = new ArrayList<>();
        }
        strongRefs.add(ref);
        return ref;
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        // Monitors added here are notified until onDestroy clears the list.
        lifeCycleMonitors.add(monitor);
    }

    @Override
    public <T> void removeFromStrongRefContainer(T ref) {
        if (ref != null && strongRefs != null) {
            strongRefs.remove(ref);
        }
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        lifeCycleMonitors.remove(monitor);
    }

    /**
     * Default null is passed to screenEnter; subclasses return extra parameters.
     */
    public Map<String, String> getScreenEnterParams() {
        return null;
    }

    public Map<String, String> getScreenLeaveParams() {
        return null;
    }

}
