/*
 * Tracks whether the app is in the foreground by counting activities through the Application's
 * lifecycle callbacks, and notifies listeners on each switch between foreground and background.
 * register must be called with the Application before the counts or the state mean anything;
 * getInstance gives the shared instance. Created and destroyed activities drive mCreatedCount and
 * the hot-boot flag. Started and stopped activities drive mSartedCount and mAppState. Resumed and
 * paused activities other than JumpActivity pass their hashCode to IntentRouter.
 */
package com.mitara.common.ui.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.store.helper.IntentRouter;

import com.mitara.common.ui.JumpActivity;

import java.util.ArrayList;
import java.util.List;

public class AppStateHelper {

    /**
     * Background until the first activity is started.
     */
    public int mAppState = STATE_BACKGROUND;

    // 当前已创建的 Activity 数量
    public int mCreatedCount = 0;

    /**
     * add is overridden to reject null and duplicate listeners, so each listener gets each event
     * at most once.
     */
    public List<AppStateChangeListener> mListenerList = new ArrayList<AppStateChangeListener>() {
        @Override
        public boolean add(AppStateChangeListener appStateChangeListener) {
            if (appStateChangeListener == null || mListenerList.contains(appStateChangeListener)) {
                return false;
            }
            return super.add(appStateChangeListener);
        }
    };

    //记录是否为热启动
    public boolean mIsHotBoot = false;

    public static final int STATE_BACKGROUND = 0;
    public static final int STATE_FOREGROUND = 1;
    public volatile static AppStateHelper sInstance = null;
    /**
     * Activities started and not yet stopped; zero means the app is in the background.
     */
    public int mSartedCount = 0;

    public static AppStateHelper getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (sInstance == null) {
            synchronized (AppStateHelper.class) {
                if (sInstance == null) {
                    sInstance = new AppStateHelper();
                }
            }
        }
        return sInstance;
    }

    public void addListener(AppStateChangeListener listener) {
        if (listener != null) {
            mListenerList.add(listener);
        }
    }

    public interface AppStateChangeListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public int getAppState() {
        return mAppState;
    }

    public boolean isHotBoot() {
        return mIsHotBoot;
    }

    public boolean isSingleActivity() {
        // True when zero or one activity currently exists.
        return mCreatedCount <= 1;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AppStateHelper.this.mCreatedCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppStateHelper.this.mCreatedCount--;
                // Once the last activity is destroyed, the next start counts as cold again and the
                // router's sources are dropped.
                if (AppStateHelper.this.mCreatedCount <= 0) {
                    AppStateHelper.this.mIsHotBoot = false;
                    IntentRouter.clearSources();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if(!(activity instanceof JumpActivity)){
                    IntentRouter.clearPendingIfMatch(activity.hashCode());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(!(activity instanceof JumpActivity)){
                    IntentRouter.updateSourceFlag(activity.hashCode());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the change from 0 to 1 reports foreground. Going from activity A to B
                // starts B before A stops, so the count runs 1, 2, 1 and no switch is reported.
                if (AppStateHelper.this.mSartedCount == 0) {
                    AppStateHelper.this.mAppState = STATE_FOREGROUND;
                    if (AppStateHelper.this.mListenerList != null) {
                        for (AppStateChangeListener changeListener : AppStateHelper.this.mListenerList) {
                            if (changeListener != null) {
                                changeListener.onForeground(activity);
                            }
                        }
                    }
                    // Set after the listeners run, so they see isHotBoot false on the first
                    // foreground after a cold start and true on later returns while activities
                    // survive.
                    AppStateHelper.this.mIsHotBoot = true;
                }
                AppStateHelper.this.mSartedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppStateHelper.this.mSartedCount--;
                // Reaching zero means no started activity is left, so listeners receive the
                // stopping activity with onBackground.
                if (AppStateHelper.this.mSartedCount == 0) {
                    AppStateHelper.this.mAppState = STATE_BACKGROUND;
                    if (AppStateHelper.this.mListenerList != null) {
                        for (AppStateChangeListener changeListener : AppStateHelper.this.mListenerList) {
                            if (changeListener != null) {
                                changeListener.onBackground(activity);
                            }
                        }
                    }

                }
            }
        });
    }

    public void removeListener(AppStateChangeListener listener) {
        if (listener != null) {
            mListenerList.remove(listener);
        }
    }
}
