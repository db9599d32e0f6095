/*
 * Event reporting collection fetch results, or a single app added to or removed from collections.
 */
package com.mitara.common.eventbus;

import com.mitara.common.model.AppInfo;

public class CollectEvent extends BaseEvent {
    public static final int EVENT_FETCH_DATA_SUCCESS = 1;
    public static final int EVENT_FETCH_DATA_FAILED = 2;
    public static final int EVENT_ADD_COLLECTTION = 3;
    public static final int EVENT_DELETE_COLLECTTION = 4;

    public AppInfo mAppInfo;
    public int mEvent;

    /**
     * The single-argument form leaves mAppInfo null, as used for fetch success or failure.
     */
    public CollectEvent(int status) {
        this(status, null);
    }

    public CollectEvent(int event, AppInfo appInfo) {
        this.mEvent = event;
        this.mAppInfo = appInfo;
    }

    public int getEventStatus() {
        return mEvent;
    }

    public AppInfo getmAppInfo() {
        return this.mAppInfo;
    }
}
