/*
 * Forwards analytics calls to a tracker object obtained once, in the constructor, from
 * ReflectTool.initTracker. Each track method names a tracker method such as "onEvent", "onStatus",
 * "onLaunch" or "flush" and passes it, with any event name and params JSON, to
 * ReflectTool.onTrackerEvent. The two agent methods go through ReflectTool.onAgentOs instead and
 * do not use the tracker. Callers reach it through the lazily created getInstance singleton.
 */
package app.report;

import android.text.TextUtils;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.utils.ReflectTool;

public class TrackerWrapper {

    public static TrackerWrapper instance;

    //Tracker object
    public Object tracker = null;

    public TrackerWrapper() {
        initTracker();
    }

    public static TrackerWrapper getInstance() {
        synchronized (TrackerWrapper.class) {
            if (instance == null) {
                instance = new TrackerWrapper();
            }
        }
        return instance;
    }

    public final void initTracker(){
        // Without a BaseApplication instance the tracker stays null, and getInstance does not run
        // initTracker again once the singleton exists.
        if(BaseApplication.getInstance() != null){
            tracker = ReflectTool.initTracker();
        }else{
            LogUtils.debug("init exception with appstoreapplication not init");
        }

    }

    public void trackEvent(final ReportManager.ReportEvent event){
        if(event != null){
            ReflectTool.onTrackerEvent(tracker,"onEvent",event.getEventName(), event.getParamsJson());
        }else {
            LogUtils.debug("report build is null");
        }
    }

    public void trackLaunch(){
        ReflectTool.onTrackerEvent(tracker,"onLaunch");
    }


    public void trackPause(){
        ReflectTool.onTrackerEvent(tracker,"onPause");
    }

    public void trackResume(){
        ReflectTool.onTrackerEvent(tracker,"onResume");
    }

    public void trackEventName(String eventName){
        ReflectTool.onTrackerEvent(tracker,"onEvent",eventName);
    }

    public void trackFlush(){
        ReflectTool.onTrackerEvent(tracker,"flush");
    }

    public void trackStatus(final ReportManager.ReportEvent event){
        if(event != null){
            ReflectTool.onTrackerEvent(tracker,"onStatus",event.getEventName(), event.getParamsJson());
        }
    }

    public void trackAgentEvent(String name,String params){
        // Calls with an empty name or empty params string are dropped without logging.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(params)) {
            return;
        }
        ReflectTool.onAgentOs("onEvent",name, params);
    }

    public void trackAgentStatus(String name,String params){
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(params)) {
            return;
        }
        ReflectTool.onAgentOs("onStatus",name, params);
    }
}
