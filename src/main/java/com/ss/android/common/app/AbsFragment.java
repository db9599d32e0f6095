/*
 * Base fragment that ties screen tracking both to the resume and pause cycle and to the
 * user-visible hint, and relays lifecycle calls to registered monitors. A screen is entered when
 * the fragment resumes while visible or becomes visible while attached, and left on pause or when
 * hidden. Enter and leave parameters gathered in enterContext and leaveContext are handed over and
 * cleared at those points, and events queued with addEventToList before a screen exists are
 * replayed on enter.
 */
package com.ss.android.common.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import lib.base.common.collection.observer.ObserverList;
import app.screen.event.PageScreen;
import app.screen.event.ScreenEvent;
import app.screen.event.ScreenRecord;

import com.bytedance.article.common.event.OtherScreen;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.night.NightModeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbsFragment extends Fragment implements IComponent, UIScreenContext, LifeCycleInvoker, IStrongRefContainer {
    /**
     * True from onResume until onPause or onStop.
     */
    public boolean active;
    public boolean destroyed;
    /**
     * Parameters for the next screen enter, filled by setEnterContext and cleared after use.
     */
    public Map<String, String> enterContext = new HashMap<>();
    public ObserverList<LifeCycleMonitor> lifeCycleMonitors = new ObserverList<>();
    /**
     * Parameters for the next screen leave, cleared after use.
     */
    public Map<String, String> leaveContext = new HashMap<>();
    /**
     * Events waiting for a screen; replayed in order and emptied by enterScreen.
     */
    public List<ScreenEvent> pendingEvents = new ArrayList<>();
    public PageScreen pageScreen;
    public List<Object> strongRefs;
    /**
     * True from onViewCreated until onDestroyView or onDestroy; backs isViewValid.
     */
    public boolean viewCreated;

    /**
     * A null or empty name gives null, so initScreen creates no screen.
     */
    public ScreenRecord.Builder createScreenContext() {
        String screenName = getScreenName();
        if (screenName == null || screenName.length() <= 0) {
            return null;
        }
        ScreenRecord.Builder result = new ScreenRecord.Builder();
        result.setScreenName(screenName);
        return result;
    }

    /**
     * Queues rather than sends; onScreenEvent, by contrast, drops events when no screen exists.
     */
    public void addEventToList(ScreenEvent event) {
        if (this.pendingEvents != null) {
            this.pendingEvents.add(event);
        }
    }

    /**
     * Creates a new screen and calls screenInit whenever a name is present and tracking is on,
     * replacing any current one; callers check pageScreen first.
     */
    public final void initScreen() {
        ScreenRecord record = null;
        ScreenRecord.Builder recordBuilder = createScreenContext();
        if (recordBuilder != null) {
            record = recordBuilder.build();
        }
        if (record != null && isScreenTracked()) {
            this.pageScreen = new PageScreen(record);
            this.pageScreen.screenInit();
        }
    }

    /**
     * Builds the screen, registers a bridge that maps visibility changes to setUserVisibleHint
     * while attached, enters with the gathered context, then replays queued events. If no screen
     * is built, the context and queue are kept for a later enter.
     */
    public final void enterScreen() {
        initScreen();
        if (this.pageScreen != null) {
            OtherScreen.watchBridge(new OtherScreen.IScreenBridge() {
                public void changeScreenStatus(boolean visible) {
                    if (AbsFragment.this.getFragmentManager() != null) {
                        AbsFragment.this.setUserVisibleHint(visible);
                    }
                }
            });
            this.pageScreen.screenEnter(this.enterContext);
            if (this.enterContext != null) {
                this.enterContext.clear();
            }
            // Events queued before the screen existed are replayed now.
            if (this.pendingEvents != null && !this.pendingEvents.isEmpty()) {
                for (ScreenEvent event : this.pendingEvents) {
                    this.pageScreen.screenEvent(event);
                }
                this.pendingEvents.clear();
            }
        }
    }

    /**
     * Leaves with the gathered leave context, clears it and drops the screen; does nothing without
     * a screen.
     */
    public final void leaveScreen() {
        if (this.pageScreen != null) {
            this.pageScreen.screenLeave(this.leaveContext);
            if (this.leaveContext != null) {
                this.leaveContext.clear();
            }
            this.pageScreen = null;
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public boolean isViewValid() {
        return this.viewCreated;
    }

    /**
     * All state flags start cleared on creation.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.active = false;
        this.viewCreated = false;
        this.destroyed = false;
    }

    /**
     * Notifies monitors, empties their list and releases the held strong references.
     */
    public void onDestroy() {
        super.onDestroy();
        this.viewCreated = false;
        this.destroyed = true;
        if (!this.lifeCycleMonitors.isEmpty()) {
            Iterator it = this.lifeCycleMonitors.iterator();
            while (it.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor) it.next();
                if (monitor != null) {
                    monitor.onDestroy();
                }
            }
            this.lifeCycleMonitors.clear();
        }
        if (this.strongRefs != null) {
            this.strongRefs.clear();
        }
    }

    /**
     * The night-mode listener is removed before the platform call, and only when the subclass
     * implements it.
     */
    public void onDestroyView() {
        if (this instanceof NightModeManager.Listener) {
            NightModeManager.removeListener((NightModeManager.Listener) this);
        }
        super.onDestroyView();
        this.viewCreated = false;
    }

    public void onPause() {
        super.onPause();
        this.active = false;
        if (!this.lifeCycleMonitors.isEmpty()) {
            Iterator it = this.lifeCycleMonitors.iterator();
            while (it.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor) it.next();
                if (monitor != null) {
                    monitor.onPause();
                }
            }
        }
        // Leaving on pause means the next visible resume enters a new screen.
        leaveScreen();
    }

    /**
     * Every result goes to the permission manager with the host activity, with no request-code
     * check, unlike the activity.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().requestPermissions(getActivity(), permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        this.active = true;
        if (!this.lifeCycleMonitors.isEmpty()) {
            Iterator it = this.lifeCycleMonitors.iterator();
            while (it.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor) it.next();
                if (monitor != null) {
                    monitor.onResume();
                }
            }
        }
        // Enters only when no screen is current, the name is non-null and does not end in "null",
        // and the fragment is visible. Example: a name of "feed_null" skips entering.
        if (this.pageScreen == null && getScreenName() != null && !getScreenName().endsWith("null") && getUserVisibleHint()) {
            enterScreen();
        }
    }

    /**
     * The marker boolean is written before the platform save runs.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    public void onScreenEvent(ScreenEvent event) {
        if (this.pageScreen != null) {
            this.pageScreen.screenEvent(event);
        }
    }

    public void onStop() {
        super.onStop();
        this.active = false;
        if (!this.lifeCycleMonitors.isEmpty()) {
            Iterator it = this.lifeCycleMonitors.iterator();
            while (it.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor) it.next();
                if (monitor != null) {
                    monitor.onStop();
                }
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
    }

    /**
     * Returns null without storing it; otherwise creates the list on first use and adds, so
     * duplicates are stored again and each removal drops one occurrence.
     */
    public <T> T putToStrongRefContainer(T t) {
        if (t == null) {
            return t;
        }
        if (this.strongRefs == null) {
            this.strongRefs = new ArrayList();
        }
        this.strongRefs.add(t);
        return t;
    }

    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        this.lifeCycleMonitors.add(monitor);
    }

    public <T> void removeFromStrongRefContainer(T t) {
        if (t != null && this.strongRefs != null) {
            this.strongRefs.remove(t);
        }
    }

    /**
     * Merges into enterContext, overwriting values of keys already present; null or empty input
     * changes nothing.
     */
    public void setEnterContext(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.enterContext.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Does nothing while detached from a fragment manager, not even the platform call. When
     * attached, becoming visible enters a screen if none is current and becoming hidden leaves the
     * current one.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (this.pageScreen == null) {
                    enterScreen();
                }
            } else {
                leaveScreen();
            }
        }
    }

    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        this.lifeCycleMonitors.remove(monitor);
    }

    /**
     * Default null disables tracking; isScreenTracked can also turn it off when a name is given.
     */
    public String getScreenName() {
        return null;
    }

    public boolean isScreenTracked() {
        return true;
    }
}
