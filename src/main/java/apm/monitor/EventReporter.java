/*
 * Turns call arguments into event objects and gives each dispatch to AsyncEventManager.b().a(...)
 * wrapped in a Runnable. Before that handoff, each method passes its extra JSON through
 * withTimestamp, so the timestamp records when the call was made. The error and metric paths also
 * pass their JSON through JsonUtils.copy first. API events go to BatchEventDispatcher and all
 * other events go to EventDispatcher. Several methods only fix some arguments and forward:
 * reportEvent and reportPageLoad to reportErrorEvent, reportCustomEvent to
 * reportCustomEventWithFlag, and reportMetric to reportMetricWithExtra.
 */
package apm.monitor;

import apm.monitor.report.dispatch.BatchEventDispatcher;
import apm.monitor.report.dispatch.EventDispatcher;
import apm.monitor.report.event.ApiEvent;
import apm.monitor.report.event.CustomEvent;
import apm.monitor.report.event.ErrorEvent;
import apm.monitor.report.event.MetricEvent;
import apm.monitor.report.event.ServiceEvent;
import apm.monitor.util.JsonUtils;

import com.bytedance.apm.thread.AsyncEventManager;

import org.json.JSONObject;

public class EventReporter {

  /**
   * 若timestamp字段值为null，则该方法内部自动补上timestamp
   */
  public static void reportApiEvent(final long startTime,
                                    final long endTime,
                                    final String url,
                                    final String apiType,
                                    final String service,
                                    final int status,
                                    final JSONObject extraLog) {
    // The timestamp is computed here on the calling thread, not inside run().
    final JSONObject safeExtra = withTimestamp(extraLog);

    AsyncEventManager.b().a(new Runnable() {
      @Override
      public void run() {
        // Only this method uses the batch dispatcher, and it always tags the event "api_all".
        BatchEventDispatcher.getInstance().dispatch(
            new ApiEvent("api_all", startTime, endTime, url, apiType, service,
                status, safeExtra));
      }
    });
  }

  public static void reportEvent(String eventName, JSONObject trace, JSONObject metric, JSONObject extraLog){
    // Sends an empty log type; a null trace means nothing is reported.
    reportErrorEvent(eventName, "", trace, metric, extraLog);
  }

  /**
   * 若timestamp字段值为null，则该方法内部自动补上timestamp
   */
  public static void reportServiceEvent(final String serviceName,
                                        final JSONObject logTypeJson,
                                        final JSONObject serviceMetric,
                                        final JSONObject extraLog) {

    final JSONObject safeExtra = withTimestamp(extraLog);

    AsyncEventManager
        .b()
        .a(new Runnable() {
          @Override
          public void run() {
            // The third JSON slot is null and logTypeJson goes into the fourth, unlike the
            // deprecated methods below.
            EventDispatcher.getInstance().dispatch(
                new ServiceEvent(serviceName, 0, null, logTypeJson, serviceMetric,
                    safeExtra));
          }
        });
  }

  public static void reportStatus(final String serviceName, final int status,
                                  final JSONObject extraLog) {
    final JSONObject safeExtra = withTimestamp(extraLog);
    AsyncEventManager
        .b()
        .a(new Runnable() {
          @Override
          public void run() {
            // Only the name and status are set; all three JSON slots are null.
            EventDispatcher.getInstance().dispatch(
                new ServiceEvent(serviceName, status, null, null, null, safeExtra));
          }
        });
  }

  @Deprecated
  public static void reportLogEvent(final String serviceName,
                                    final JSONObject logTypeJson,
                                    final JSONObject extraLog) {
    final JSONObject safeExtra = withTimestamp(extraLog);
    AsyncEventManager
        .b()
        .a(new Runnable() {
          @Override
          public void run() {
            // Here logTypeJson fills the third slot and the service metric is null, with status
            // fixed at 0.
            EventDispatcher.getInstance().dispatch(
                new ServiceEvent(serviceName, 0, logTypeJson, null, null, safeExtra));
          }
        });
  }

  @Deprecated
  public static void reportStatusWithLog(final String serviceName, final int status,
                                         final JSONObject logTypeJson,
                                         final JSONObject extraLog) {
    final JSONObject safeExtra = withTimestamp(extraLog);
    AsyncEventManager
        .b()
        .a(new Runnable() {
          @Override
          public void run() {
            EventDispatcher.getInstance().dispatch(
                new ServiceEvent(serviceName, status, logTypeJson, null, null, safeExtra));
          }
        });
  }

  /**
   * 自定义事件埋点
   */
  public static void reportCustomEvent(final String event, final JSONObject jsonData) {
    // Not immediate by default.
    reportCustomEventWithFlag(event, jsonData, false);
  }

  /**
   * 自定义事件埋点，支持设置是否立即上报
   */
  public static void reportCustomEventWithFlag(final String event,
                                               final JSONObject jsonData,
                                               final boolean isImmediate) {
    // The timestamp goes into the event's own data, because custom events take no separate extra
    // log.
    final JSONObject safeData = withTimestamp(jsonData);

    AsyncEventManager.b()
        .a(new Runnable() {
          @Override
          public void run() {
            EventDispatcher.getInstance().dispatch(
                new CustomEvent(event, safeData, isImmediate));
          }
        });
  }

  /**
   * page_load事件上报
   */
  public static void reportPageLoad(JSONObject jsonData, JSONObject extraLog) {
    try {
      // jsonData serves as the trace, so a null jsonData means no event is sent; "page_load" is
      // used as both the event name and the log type.
      reportErrorEvent("page_load", "page_load", jsonData, null, extraLog);
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * report metric info.
   */
  public static void reportMetric(String name, String service, JSONObject metricData) {
    // With a null extra log, withTimestamp builds a new object that holds only "timestamp".
    reportMetricWithExtra(name, service, metricData, null);
  }

  public static void reportMetricWithExtra(final String name, final String service, final JSONObject metricData, final JSONObject extraLog) {
    // Any exception thrown while preparing or handing off the event is dropped, and no event is
    // sent.
    try {

      final JSONObject safeData = JsonUtils.copy(metricData);
      final JSONObject safeExtra = withTimestamp(extraLog);
      AsyncEventManager.b()
              .a(new Runnable() {
                @Override
                public void run() {
                  EventDispatcher.getInstance().dispatch(
                          new MetricEvent(name, service, safeData, safeExtra));
                }
              });
    } catch (Exception e) {
    }
  }

  public static void reportErrorEvent(final String event, final String logType,
                                      final JSONObject trace, final JSONObject metric, final JSONObject extraLog) {
    // The trace is required; without it the method returns before copying or queuing anything.
    if (trace == null)
      return;
    try {
      final JSONObject safeMetric = JsonUtils.copy(metric);
      final JSONObject safeTrace = JsonUtils.copy(trace);
      final JSONObject safeExtra = withTimestamp(extraLog);

      AsyncEventManager.b()
          .a(new Runnable() {
            @Override
            public void run() {
              EventDispatcher.getInstance().dispatch(
                  new ErrorEvent(event, logType, safeTrace, safeMetric, safeExtra));
            }
          });
    } catch (Exception e) {
      //ignore
    }
  }

  /**
   * Example: {"a":1} becomes {"a":1,"timestamp":<now>}, while {"timestamp":5} keeps 5; a null
   * argument gives an object with only the timestamp.
   */
  public static JSONObject withTimestamp(JSONObject extraLog) {
    try {
      JSONObject newExtra = JsonUtils.copy(extraLog);
      if (newExtra == null) {
        newExtra = new JSONObject();
      }
      // isNull is true both for a missing key and for an explicit JSON null, so either one is
      // replaced.
      if (newExtra.isNull("timestamp")) {
        newExtra.put("timestamp", System.currentTimeMillis());
      }
      return newExtra;
    } catch (Exception e) {
      // On failure the argument itself comes back, possibly null and without a timestamp.
      return extraLog;
    }
  }
}
