/*
 * Holds process-wide APM settings in public static fields: the application context, header
 * parameters as JSON, an HTTP header map, the HTTP service and launch data. Every field is public
 * and mutable, so any code can replace a value, and getters return whatever is stored at that
 * moment. Other code reads header params from here, for example the log uploader takes
 * "device_id", "aid" and the header map. doPost and doGet pass their calls straight to whatever
 * httpService holds.
 */
package apm.monitor;

import android.content.Context;

import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.apm.net.DefaultHttpServiceImpl;
import com.bytedance.services.apm.api.IHttpService;

import apm.monitor.params.DefaultDynamicParams;
import apm.monitor.util.ContextUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import apm.net.http.model.HttpResponse;

public class ApmConfig {

  public static Context appContext;
  public static JSONObject headerParams = new JSONObject();
  public static IDynamicParams dynamicParams = new DefaultDynamicParams();
  /**
   * Starts as an immutable empty map, so callers must assign a new map rather than put entries
   * into this one.
   */
  public static Map<String, String> headers = Collections.emptyMap();
  public static IHttpService httpService = new DefaultHttpServiceImpl();

  /**
   * -1 means "not yet recorded"; getStartTimeMillis fills it on first use.
   */
  public static long startTimeMillis = -1;
  public static int processIndex = -1;
  public static long launchTime;
  public static boolean debuggable;
  public static boolean started = false;

  public static Context getContext() {
    return appContext;
  }

  public static IDynamicParams getDynamicParams() {
    return dynamicParams;
  }

  public static JSONObject getHeaderParams() {
    return headerParams;
  }

  public static synchronized Map<String, String> getHeaders() {
    return headers;
  }

  public static long getStartTimeMillis() {
    // The first call stores the current time, and later calls return that same value unless the
    // field is reassigned.
    if (startTimeMillis == -1) {
      startTimeMillis = System.currentTimeMillis();
    }
    return startTimeMillis;
  }

  public static int getProcessIndex() {
    return processIndex;
  }

  public static long getLaunchTime() {
    return launchTime;
  }

  public static boolean isDebuggable() {
    return debuggable;
  }

  public static boolean isLocalChannel() {
    // optString returns "" for a missing key, so a missing channel gives false; "local_test"
    // contains "local" and gives true.
    if (headerParams != null && headerParams.optString("channel") != null) {
      return headerParams.optString("channel").contains("local");
    }
    return false;
  }

  public static boolean isStarted() {
    return started;
  }

  public static void init(Context context) {
    // A null context is ignored and leaves any earlier appContext in place.
    if (context == null)
      return;

    appContext = ContextUtils.getAppContext(context);

  }

  public static void setLaunchTime(long launchTime) {
    ApmConfig.launchTime = launchTime;
  }

  public static void setProcessIndex(int processIndex) {
    ApmConfig.processIndex = processIndex;
  }

  public static void onSessionStart(long backgroundTime) {

  }

  public static boolean putHeaderParam(String key, String value) {
    // Returns false when the JSON is unset or put throws, so callers can tell the value was not
    // stored.
    if (headerParams == null)
      return false;

    try {
      headerParams.put(key, value);
    } catch (JSONException e) {
      return false;
    }
    return true;
  }

  public static HttpResponse doPost(String url, byte[] body, Map<String, String> headers) throws Exception {
    // Any exception from the service reaches the caller unchanged.
    return httpService.doPost(url, body, headers);
  }

  public static HttpResponse doGet(String url, Map<String, String> headers) throws Exception {
    return httpService.doGet(url, headers);
  }
}
