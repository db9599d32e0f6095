/*
 * Buffers analytics events in a bounded in-memory list until flushEvents hands them to AppLog on a
 * background task. The single shared instance is used for both steps, and adding and flushing both
 * synchronize on pendingEvents.
 */
package app.telemetry;

import com.ss.android.common.applog.AppLog;

import java.util.LinkedList;

import org.json.JSONObject;

import app.task.BackgroundTaskRunner;

public class EventCache {

  public final LinkedList<CachedEvent> pendingEvents = new LinkedList<CachedEvent>();

  public static volatile EventCache instance;

  /**
   * Double-checked locking on the volatile field creates the instance once, even under concurrent
   * first calls.
   */
  public static EventCache getInstance() {
    if (instance == null) {
      synchronized (EventCache.class) {
        if (instance == null) {
          instance = new EventCache();
        }
      }
    }
    return instance;
  }

  /**
   * Arguments are stored by position: tag becomes eventName, label becomes category, eventName1
   * becomes label, durationInSecond becomes extValue and abroad becomes flag; flushEvents passes
   * them back to AppLog in the same order.
   */
  public void addEvent(String tag, String label,
      String eventName1, long value1,
      long durationInSecond, boolean abroad,
      JSONObject json) {
    synchronized (pendingEvents) {
      // Drop the oldest event once the cache grows past 200 entries
      if (pendingEvents.size() > 200){
        pendingEvents.poll();
        AppLog.a(1);
      }
      pendingEvents.add(new CachedEvent(tag, label, eventName1, value1, durationInSecond, abroad, json));
    }
  }

  public void flushEvents() {
    new BackgroundTaskRunner("handle_cached_events"){
      @Override
      public void run() {
        super.run();
        try {
          LinkedList<CachedEvent> cachedEvents = new LinkedList<>();
          // Snapshot and clear under the lock so addEvent is not blocked while events are sent;
          // events added afterwards wait for the next flush.
          synchronized (pendingEvents) {
            cachedEvents.addAll(pendingEvents);
            pendingEvents.clear();
          }
          while(!cachedEvents.isEmpty()) {
            CachedEvent cachedEvent = cachedEvents.poll();
            AppLog.a(null, cachedEvent.eventName,
                cachedEvent.category, cachedEvent.label, cachedEvent.value, cachedEvent.extValue, cachedEvent.flag, cachedEvent.extJson);
          }
        } catch (Throwable ex) {
          // Events left in the snapshot after a failure are not put back into the cache.
          ex.printStackTrace();
        }
      }
    }.execute();
  }

  public class CachedEvent {
    public String eventName;
    public String category;
    public String label;
    public long value;
    public long extValue;
    public boolean flag;
    public JSONObject extJson;
    public CachedEvent(String eventName, String category, String label, long value, long extValue, boolean flag, JSONObject extJson){
      this.eventName = eventName;
      this.category = category;
      this.label = label;
      this.value = value;
      this.extValue = extValue;
      this.flag = flag;
      this.extJson = extJson;
    }
  }
}
