/*
 * Base activity that plugs every subclass into shared app services: theme and night mode, an
 * immersed status bar, page-screen tracking, lifecycle monitors, app-wide hooks and the activity
 * stack registry. onCreate sets up theme and status bar before the platform call. It then builds
 * the screen record, picks a recorder key and registers with the night-mode manager, the exit-app
 * broadcast and ActivityStackManager; onDestroy undoes those registrations. The started and
 * foreground counters in AppHooks are shared by all instances and move in onStart and onStop, so
 * the first start and last stop across the app drive the background hook.
 */
package com.ss.android.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui2.InputMethodManagerUtil;
import app.util.AppFeatures;
import lib.base.boot.timing.launch.LaunchTimer;
import lib.base.common.collection.observer.ObserverList;
import app.screen.event.AbstractScreen;
import app.screen.event.PageScreen;
import app.screen.event.ScreenEvent;
import app.screen.event.ScreenRecord;
import lib.base.intent.IntentUtils;

import com.bytedance.article.common.event.OtherScreen;
import com.ss.android.common.R;
import com.ss.android.common.app.permission.ActivityCompatApi23;
import com.ss.android.common.app.permission.PermissionActivityCompat;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.night.NightModeManager;
import com.ss.android.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbsActivity extends AppCompatActivity implements ActivityStackManager.StackRecorder, LifeCycleInvoker, IComponent, NightModeManager.Listener, PermissionActivityCompat.OnRequestPermissionsResultCallback, ActivityCompatApi23.RequestPermissionsRequestCodeValidator, IStrongRefContainer {
   /**
    * Receiver for the local exit-app broadcast; created in onCreate and unregistered at the start
    * of onDestroy.
    */
   public BroadcastReceiver exitAppReceiver;
   /**
    * True until this instance's first onStart, so foregroundCount rises at most once per instance.
    */
   public boolean firstStart = true;
   /**
    * Stays null if building the helper in onCreate threw; onContentChanged and onNightModeChanged
    * check for that.
    */
   public ImmersedStatusBarHelper statusBarHelper;
   /**
    * True from onResume until onPause or onStop.
    */
   public boolean active = false;
   /**
    * Set in onDestroy after the platform call; backs isDestroyed on old platforms and isViewValid.
    */
   public boolean destroyed = false;
   /**
    * Current tracked screen; null when the screen name is empty or after a leave, and rebuilt on a
    * later resume.
    */
   public PageScreen pageScreen;
   /**
    * Of the form canonical class name, "@", sequence number; carried across recreation through
    * saved state.
    */
   public String recorderKey;
   /**
    * Monitors told of resume, pause, stop and destroy; emptied after the destroy notification.
    */
   public ObserverList<LifeCycleMonitor> lifeCycleMonitors = new ObserverList<>();
   /**
    * Created lazily by putToStrongRefContainer and emptied in onDestroy, so the held objects can
    * be released with the activity.
    */
   public List<Object> strongRefs;
   public boolean stopped = false;
   /**
    * Set by disableWrapper; stops onContentChanged from moving the content child.
    */
   public boolean wrapperDisabled;

   /**
    * When the status bar helper supplies a fake status bar view, returns a vertical LinearLayout
    * with that bar at status bar height on top and the given view filling the rest; otherwise
    * returns the view unchanged. Both setContentView overloads pass their view through here first.
    */
   public View wrapContentView(View view) {
      View fakeStatusBar = this.getStatusBarHelper().getFakeStatusBar();
      if (fakeStatusBar != null) {
         LinearLayout layout = new LinearLayout(this);
         layout.setOrientation(LinearLayout.VERTICAL);
         layout.addView(fakeStatusBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppFeatures.getStatusBarHeight(this)));
         layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
         view = layout;
      }

      return view;
   }

   /**
    * Default status bar settings, read once in onCreate when the helper is built; subclasses
    * override to customise.
    */
   public ImmersedStatusBarHelper.Builder createStatusBarConfig() {
      return new ImmersedStatusBarHelper.Builder();
   }

   public boolean dispatchKeyEvent(KeyEvent event) {
      // Key code 82 is consumed here: returning true keeps it from the superclass dispatch and
      // from every view.
      return event.getKeyCode() == 82 ? true : super.dispatchKeyEvent(event);
   }

   public ImmersedStatusBarHelper getStatusBarHelper() {
      return this.statusBarHelper;
   }

   /**
    * Passes the launch intent through IntentUtils once and stores the result with setIntent, so
    * later calls find it already processed and return it as is.
    */
   public Intent getIntent() {
      Intent original = super.getIntent();
      Intent intent = original;
      if (!IntentUtils.isFixed(original)) {
         intent = IntentUtils.fix(original);
         this.setIntent(intent);
      }

      return intent;
   }

   public String getRecorderKey() {
      return this.recorderKey;
   }

   /**
    * Builds and enters a screen only when none is current, the screen name is non-empty and
    * isScreenTracked is true, and each time it does it registers a bridge that routes visibility
    * changes to onScreenStatusChanged. On the first resume the screen made in onCreate is still
    * set, so this does nothing; after onPause has dropped it, the next resume builds a new one.
    */
   public final void initScreen() {
      if (this.pageScreen == null) {
         ScreenRecord.Builder builder = this.createScreenContext();
         ScreenRecord none = null;
         ScreenRecord record = none;
         if (builder != null) {
            record = builder.build();
         }

         if (record != null && this.isScreenTracked()) {
            this.pageScreen = new PageScreen(record);
            this.pageScreen.screenEnter(this.getScreenParams());
            OtherScreen.watchBridge(new OtherScreen.IScreenBridge() {
               public void changeScreenStatus(boolean visible) {
                  AbsActivity.this.onScreenStatusChanged(visible);
               }
            });
         }
      }

   }

   public boolean isActive() {
      return this.active;
   }

   /**
    * Below API 17 the platform method does not exist, so the local flag answers; newer platforms
    * answer themselves, falling back to the flag if the call throws.
    */
   public boolean isDestroyed() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
         return this.destroyed;
      } else {
         try {
            return super.isDestroyed();
         } catch (Throwable e) {
            return this.destroyed;
         }
      }
   }

   /**
    * Same as !destroyed: true until onDestroy runs.
    */
   public boolean isViewValid() {
      return this.destroyed ^ true;
   }

   /**
    * When true, onCreate passes this activity to the app init hook; subclasses return false to
    * skip it.
    */
   public boolean needsHookInit() {
      return true;
   }

   /**
    * A registered result hook can consume the result by returning true; only otherwise does the
    * platform delivery run.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      AppHooks.ActivityResultHook hook = AppHooks.getActivityResultHook();
      if (hook == null || !hook.onActivityResult(this, requestCode, resultCode, data)) {
         super.onActivityResult(requestCode, resultCode, data);
      }

   }

   public void onContentChanged() {
      super.onContentChanged();
      // Content insets are set up again every time content changes, provided the helper was built.
      ImmersedStatusBarHelper helper = this.statusBarHelper;
      if (helper != null) {
         helper.setupContentInsets();
      }

      // The move below happens only if every check passes: the action bar root exists inside a
      // FrameLayout, the content view is a FrameLayout and it holds exactly one child; otherwise
      // the hierarchy stays as it is.
      if (!this.wrapperDisabled) {
         View actionBarRoot = this.findViewById(R.id.action_bar_root);
         if (actionBarRoot != null) {
            // Moves the single content child up into the action bar root's parent frame,
            // which then takes over the content id.
            if (FrameLayout.class.isInstance(actionBarRoot.getParent())) {
               if (FrameLayout.class.isInstance(this.findViewById(16908290))) {
                  FrameLayout content = (FrameLayout)this.findViewById(16908290);
                  if (content.getChildCount() == 1) {
                     View child = content.getChildAt(0);
                     content.removeAllViews();
                     FrameLayout parentFrame = (FrameLayout)actionBarRoot.getParent();
                     parentFrame.addView(child);
                     // The old container drops the id, so a lookup of the content id now finds the
                     // parent frame.
                     content.setId(-1);
                     parentFrame.setId(16908290);
                  }

               }
            }
         }
      }
   }

   /**
    * Theme and night mode, then the status bar helper, are set up before super.onCreate; a failure
    * building the helper is printed and leaves statusBarHelper null.
    */
   public void onCreate(Bundle savedInstanceState) {
      ThemeUtils.initTheme(this);
      boolean nightMode = ThemeUtils.isNightMode(this.getResources().getConfiguration());
      ThemeUtils.applyNightMode(this, nightMode);

      try {
         this.statusBarHelper = new ImmersedStatusBarHelper(this, this.createStatusBarConfig());
         this.statusBarHelper.setupImmersedStatusBar();
      } catch (Throwable e) {
         e.printStackTrace();
      }

      super.onCreate(savedInstanceState);
      // If a pause time was recorded and more than 3000 ms have passed, the launch time is
      // cleared, which keeps onResume from firing the start monitor hook. Example: paused at t,
      // created at t + 5000, so the launch time becomes 0. The pause time is cleared either way.
      if (LaunchTimer.getPauseTime() > 0L) {
         if (System.currentTimeMillis() - LaunchTimer.getPauseTime() > 3000L) {
            LaunchTimer.setLaunchTime(0L);
         }

         LaunchTimer.setPauseTime(0L);
      }

      // Unlike initScreen, this build ignores isScreenTracked and registers no bridge callback;
      // errors are printed and swallowed.
      try {
         ScreenRecord.Builder builder = this.createScreenContext();
         ScreenRecord none = null;
         ScreenRecord record = none;
         if (builder != null) {
            record = builder.build();
         }

         if (record != null) {
            this.pageScreen = new PageScreen(record);
            this.pageScreen.screenEnter(this.getScreenParams());
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      // A recreated activity keeps the key saved by onSaveInstanceState; a new one draws the next
      // sequence number.
      if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
         this.recorderKey = savedInstanceState.getString("abs_Activity_Key");
      } else {
         this.recorderKey = ActivityStackManager.buildRecorderKey(this);
      }

      NightModeManager.addListener(this);
      // The init hook runs only if one is installed and needsHookInit allows it.
      AppHooks.InitHook initHook = AppHooks.getInitHook();
      if (initHook != null && this.needsHookInit()) {
         initHook.tryInit(this);
      }

      // Finishes this activity when the exit-app action is broadcast locally, unless it is already
      // finishing.
      this.exitAppReceiver = new BroadcastReceiver() {
         public void onReceive(Context context, Intent intent) {
            if (!AbsActivity.this.isFinishing()) {
               AbsActivity.this.finish();
            }
         }
      };
      LocalBroadcastManager.getInstance(this).registerReceiver(this.exitAppReceiver, new IntentFilter("com.ss.android.common.app.action.exit_app"));
      // Registered last, after recorderKey is set, because ActivityStackManager stores the key at
      // registration.
      ActivityStackManager.registerRecorder(this);
   }

   public void onDestroy() {
      // The receiver is unregistered first, while the destroyed flag is set only after the
      // platform call.
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.exitAppReceiver);
      super.onDestroy();
      InputMethodManagerUtil.fixLeak(this);
      NightModeManager.removeListener(this);
      this.destroyed = true;
      // Each monitor gets onDestroy, then the list is emptied.
      if (!this.lifeCycleMonitors.isEmpty()) {
         Iterator iterator = this.lifeCycleMonitors.iterator();

         while(iterator.hasNext()) {
            LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
            if (monitor != null) {
               monitor.onDestroy();
            }
         }

         this.lifeCycleMonitors.clear();
      }

      List refs = this.strongRefs;
      if (refs != null) {
         refs.clear();
      }

      // Removes only the key; the recorder stays in ActivityStackManager's list, which is what
      // lets getUnclosedRecorderKeys report it while isFinishing returns true.
      ActivityStackManager.unregisterRecorder(this);
   }

   /**
    * Errors while applying the theme are ignored so the status bar flag below is still updated.
    */
   public void onNightModeChanged(boolean nightMode) {
      try {
         ThemeUtils.applyNightMode(this, nightMode);
         NightModeManager.refresh(this);
      } catch (Exception e) {
      }

      ImmersedStatusBarHelper helper = this.statusBarHelper;
      if (helper != null) {
         helper.setDarkModeFlag(nightMode);
      }

   }

   /**
    * Order: platform pause, active cleared, app lifecycle hook, monitors, then the screen is left
    * with the subclass's leave params and dropped so a later resume starts a new one.
    */
   public void onPause() {
      super.onPause();
      this.active = false;
      AppHooks.ActivityLifeCycleHook hook = AppHooks.getLifeCycleHook();
      if (hook != null) {
         hook.onActivityPaused(this);
      }

      if (!this.lifeCycleMonitors.isEmpty()) {
         Iterator iterator = this.lifeCycleMonitors.iterator();

         while(iterator.hasNext()) {
            LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
            if (monitor != null) {
               monitor.onPause();
            }
         }
      }

      AbstractScreen screen = this.pageScreen;
      if (screen != null) {
         screen.screenLeave(this.getScreenLeaveParams());
         this.pageScreen = null;
      }

   }

   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only requests not routed through a fragment (no upper 16 bits set).
      if ((requestCode >> 16 & 0xffff) == 0) {
         // Example: requestCode 5 has zero upper bits and is forwarded; 0x10005 has 1 there and is
         // not.
         PermissionsManager.getInstance().requestPermissions(this, permissions, grantResults);
      }

   }

   /**
    * Restores the key the same way onCreate does, for state delivered through this callback.
    */
   public void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
         this.recorderKey = savedInstanceState.getString("abs_Activity_Key");
      }

   }

   /**
    * initScreen runs before active is set and before the hooks; the start monitor hook fires only
    * while a positive launch time is recorded.
    */
   public void onResume() {
      super.onResume();
      this.initScreen();
      this.active = true;
      AppHooks.AppStartMonitorHook startMonitorHook = AppHooks.getStartMonitorHook();
      if (startMonitorHook != null && LaunchTimer.getLaunchTime() > 0L) {
         startMonitorHook.onAppStartMonitor();
      }

      AppHooks.ActivityLifeCycleHook lifeCycleHook = AppHooks.getLifeCycleHook();
      if (lifeCycleHook != null) {
         lifeCycleHook.onActivityResumed(this);
      }

      if (!this.lifeCycleMonitors.isEmpty()) {
         Iterator iterator = this.lifeCycleMonitors.iterator();

         while(iterator.hasNext()) {
            LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
            if (monitor != null) {
               monitor.onResume();
            }
         }
      }

   }

   /**
    * The key written here is read back by onCreate and onRestoreInstanceState; the marker boolean
    * is written on every save.
    */
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (outState != null) {
         outState.putString("abs_Activity_Key", this.recorderKey);
         outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
      }

   }

   /**
    * Events are dropped when no screen is current.
    */
   public void onScreenEvent(ScreenEvent event) {
      AbstractScreen screen = this.pageScreen;
      if (screen != null) {
         screen.screenEvent(event);
      }

   }

   /**
    * startedCount counts started activities app-wide, and its move from 0 to 1 tells the
    * background hook the app is in front. Example: A starts (0 to 1, hook gets false), B starts on
    * top (1 to 2), A stops (2 to 1), B stops (1 to 0, hook gets true in onStop).
    */
   public void onStart() {
      super.onStart();
      this.stopped = false;
      if (AppHooks.startedCount == 0) {
         AppHooks.AppBackgroundHook hook = AppHooks.getBackgroundHook();
         if (hook != null) {
            hook.onAppBackgoundSwitch(false);
         }
      }

      ++AppHooks.startedCount;
      // Raises foregroundCount once per instance; onStop takes it back when finishing or
      // recreating.
      if (this.firstStart) {
         this.firstStart = false;
         ++AppHooks.foregroundCount;
      }

   }

   public void onStop() {
      super.onStop();
      this.stopped = true;
      --AppHooks.startedCount;
      // It is decremented when a finishing activity stops, or one that is being recreated for a
      // configuration change (its new instance counts itself again), which balances the
      // first-start increment.
      if (this.isFinishing() || this.isChangingConfigurations()) {
         --AppHooks.foregroundCount;
      }

      // The background hook gets true when the last started activity stops, which does not happen
      // between screens as long as the next activity starts before the previous one stops.
      if (AppHooks.startedCount == 0) {
         AppHooks.AppBackgroundHook hook = AppHooks.getBackgroundHook();
         if (hook != null) {
            hook.onAppBackgoundSwitch(true);
         }
      }

      this.active = false;
      if (!this.lifeCycleMonitors.isEmpty()) {
         Iterator iterator = this.lifeCycleMonitors.iterator();

         while(iterator.hasNext()) {
            LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
            if (monitor != null) {
               monitor.onStop();
            }
         }
      }

   }

   /**
    * Holds a strong reference to the object until it is removed or onDestroy clears the list; null
    * is returned without being stored. Adding the same object twice stores it twice, and each
    * removal drops one occurrence.
    */
   public <T> T putToStrongRefContainer(T object) {
      if (object == null) {
         return object;
      } else {
         if (this.strongRefs == null) {
            this.strongRefs = new ArrayList();
         }

         this.strongRefs.add(object);
         return object;
      }
   }

   public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
      this.lifeCycleMonitors.add(monitor);
   }

   public <T> void removeFromStrongRefContainer(T object) {
      if (object != null) {
         List refs = this.strongRefs;
         if (refs != null) {
            refs.remove(object);
         }
      }
   }

   /**
    * Inflates without a parent and goes through the View overload, so the layout gets the same
    * wrapping and id.
    */
   public void setContentView(@LayoutRes int layoutResId) {
      this.setContentView(this.getLayoutInflater().inflate(layoutResId, (ViewGroup)null));
   }

   /**
    * The wrapper id goes only to a root with no id (-1), which includes the LinearLayout made by
    * wrapContentView.
    */
   public void setContentView(View view) {
      view = this.wrapContentView(view);
      if (view != null && view.getId() == -1) {
         view.setId(R.id.content_view_wrapper);
      }

      super.setContentView(view);
   }

   public void setContentView(View view, ViewGroup.LayoutParams params) {
      view = this.wrapContentView(view);
      if (view != null && view.getId() == -1) {
         view.setId(R.id.content_view_wrapper);
      }

      super.setContentView(view, params);
   }

   public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
      this.lifeCycleMonitors.remove(monitor);
   }

   /**
    * Returns null for a null or empty screen name, which turns off screen creation in onCreate and
    * initScreen.
    */
   public ScreenRecord.Builder createScreenContext() {
      String screenName = this.getScreenName();
      ScreenRecord.Builder builder;
      if (screenName != null && screenName.length() > 0) {
         builder = new ScreenRecord.Builder();
         builder.setScreenName(screenName);
         return builder;
      } else {
         return null;
      }
   }

   /**
    * Must be called before content is set for it to keep onContentChanged from moving the content
    * child.
    */
   public void disableWrapper() {
      this.wrapperDisabled = true;
   }

   /**
    * Default leave params, screen name and enter params are null; a null name disables tracking
    * for the subclass.
    */
   public Map<String, String> getScreenLeaveParams() {
      return null;
   }

   public String getScreenName() {
      return null;
   }

   public Map<String, String> getScreenParams() {
      return null;
   }

   /**
    * Only initScreen consults this; the screen built in onCreate ignores it.
    */
   public boolean isScreenTracked() {
      return true;
   }

   /**
    * Bridge callback from initScreen: becoming visible rebuilds a screen if none is current,
    * becoming hidden leaves and drops it as onPause does.
    */
   public void onScreenStatusChanged(boolean visible) {
      if (visible) {
         this.initScreen();
      } else {
         AbstractScreen screen = this.pageScreen;
         if (screen != null) {
            screen.screenLeave(this.getScreenLeaveParams());
            this.pageScreen = null;
         }

      }
   }
}
