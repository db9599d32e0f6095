/*
 * Base MVP fragment that keeps resumed, view-valid and destroyed flags and fans lifecycle calls
 * out to LifeCycleMonitor observers. Screen tracking follows visibility: the screen is entered on
 * resume or when the visible hint turns true, and left on pause or when it turns false. Parameters
 * from setEnterContext and events queued with addEventToList are held until enterScreen builds a
 * new PageScreen, sends them, and clears them. leaveScreen sends leaveContext and sets
 * screenTracker to null, which is the "not in screen" state both entry paths test.
 */
package com.bytedance.article.baseapp.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import app.screen.event.PageScreen;
import app.screen.event.ScreenEvent;
import app.screen.event.ScreenRecord;
import lib.base.common.collection.observer.ObserverList;

import com.bytedance.frameworks.app.fragment.AbsMvpFragment;
import app.mvp.MvpPresenter2;
import com.ss.android.common.app.IComponent;
import com.ss.android.common.app.IStrongRefContainer;
import com.ss.android.common.app.LifeCycleInvoker;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.app.UIScreenContext;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.night.NightModeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SSMvpFragment<P extends MvpPresenter2>
        extends AbsMvpFragment<P> implements IComponent, UIScreenContext,
        LifeCycleInvoker, IStrongRefContainer {
    public ObserverList<LifeCycleMonitor> lifeCycleMonitors;

    public PageScreen screenTracker;
    public boolean resumed;
    /**
     * True from onViewCreated until onDestroyView or onDestroy.
     */
    public boolean viewValid;
    public boolean destroyed;
    public List<Object> strongRefs;
    /**
     * Filled by setEnterContext; sent and cleared on the next enterScreen.
     */
    public Map<String, String> enterContext = new HashMap<>();
    /**
     * Events queued before a tracker exists, replayed once by enterScreen.
     */
    public List<ScreenEvent> pendingEvents = new ArrayList<>();
    /**
     * Sent with screenLeave and then cleared.
     */
    public Map<String, String> leaveContext = new HashMap<>();

    public SSMvpFragment() {
        lifeCycleMonitors = new ObserverList<>();
    }

    public String getScreenName() {
        return null;
    }

    /**
     * Unlike onScreenEvent, which drops events when no tracker exists, this holds them for the
     * next enter.
     */
    public void addEventToList(ScreenEvent event) {
        if (pendingEvents != null) {
            pendingEvents.add(event);
        }
    }

    public ScreenRecord.Builder buildScreenConfig() {
        String screenName = getScreenName();
        if(screenName != null && screenName.length() > 0) {
            ScreenRecord.Builder builder = new ScreenRecord.Builder();
            builder.setScreenName(screenName);
            return builder;
        }
        return null;
    }

    /**
     * Each call replaces any existing tracker, so callers first check that screenTracker is null.
     */
    public final void initScreenTracker() {
        ScreenRecord.Builder builder = buildScreenConfig();
        ScreenRecord screenRecord = builder == null ? null : builder.build();
        if (screenRecord != null) {
            screenTracker = new PageScreen(screenRecord);
            screenTracker.screenInit();
        }
    }

    /**
     * With no screen name no tracker is made, and enterContext and pendingEvents are kept for a
     * later enter.
     */
    public final void enterScreen() {
        initScreenTracker();
        if (screenTracker != null) {
            screenTracker.screenEnter(enterContext);
            if (enterContext != null) {
                enterContext.clear();
            }
            // Replay events recorded before the screen was entered
            if (pendingEvents != null && !pendingEvents.isEmpty()) {
                for (ScreenEvent event : pendingEvents) {
                    screenTracker.screenEvent(event);
                }
                pendingEvents.clear();
            }
        }
    }

    public final void leaveScreen() {
        if (screenTracker != null) {
            screenTracker.screenLeave(leaveContext);
            if (leaveContext != null) {
                leaveContext.clear();
            }
            // Dropping the tracker lets the next resume or visible hint enter again.
            screenTracker = null;
        }
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isViewValid() {
        return viewValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumed = false;
        viewValid = false;
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewValid = false;
        destroyed = true;
        if (!lifeCycleMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : lifeCycleMonitors) {
                if (monitor != null) {
                    monitor.onDestroy();
                }
            }
            lifeCycleMonitors.clear();
        }
        if(strongRefs != null) {
            strongRefs.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Removal only applies when a subclass implements NightModeManager.Listener.
        if (this instanceof NightModeManager.Listener) {
            NightModeManager.removeListener((NightModeManager.Listener) this);
        }
        super.onDestroyView();
        viewValid = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (!lifeCycleMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : lifeCycleMonitors) {
                if (monitor != null) {
                    monitor.onPause();
                }
            }
        }
        leaveScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every request code is forwarded to PermissionsManager using the host activity; unlike
        // the activity, there is no request-code filter and no super call.
        PermissionsManager.getInstance().requestPermissions(getActivity(), permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!lifeCycleMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : lifeCycleMonitors) {
                if (monitor != null) {
                    monitor.onResume();
                }
            }
        }
        // Enters only when not already in a screen, the fragment is user-visible, and the name is
        // non-null and does not end in "null"; for example, "feed_null" never enters.
        if (screenTracker == null && getScreenName() != null && !getScreenName().endsWith("null") && getUserVisibleHint()) {
            enterScreen();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // The flag is written before super so it is present whatever the superclass adds.
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    public void onScreenEvent(ScreenEvent event) {
        if (screenTracker != null) {
            screenTracker.screenEvent(event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewValid = true;
    }

    @Override
    public <T> T putToStrongRefContainer(T ref) {
        if (ref == null) return ref;
        if (strongRefs == null) {
            strongRefs = new ArrayList<>();
        }
        strongRefs.add(ref);
        return ref;
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        lifeCycleMonitors.add(monitor);
    }

    @Override
    public <T> void removeFromStrongRefContainer(T ref) {
        if (ref != null && strongRefs != null) {
            strongRefs.remove(ref);
        }
    }

    @Override
    public void setEnterContext(Map<String, String> context) {
        // Null or empty maps are ignored; entries are merged, and a repeated key overwrites the
        // earlier value.
        if (context != null && !context.isEmpty()) {
            for (Map.Entry<String, String> entry : context.entrySet()) {
                enterContext.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible while already in a screen does nothing; hiding always calls
            // leaveScreen, which is a no-op without a tracker.
            if (screenTracker == null) {
                enterScreen();
            }
        } else {
            leaveScreen();
        }
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        lifeCycleMonitors.remove(monitor);
    }
}
