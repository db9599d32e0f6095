/*
 * Starts the network library. It registers NetDependImpl's shared instance, then initializes with
 * the context, the application and two hooks. The API hook adds common parameters through AppLog.a
 * and NetUtil.a and otherwise leaves URLs untouched. Every monitor hook callback is empty.
 */
package app.bootstrap.modules;

import android.content.Context;

import app.logging.AlogWriter;
import app.network.request.ApiRequestHolder;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.TTNetInit;
import com.mitara.common.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;

import java.util.Map;

public class NetInitializer {

  /**
   * Only the two common-parameter methods do work. The ok, error and init callbacks are empty, and
   * addRequestVertifyParams returns the url as given.
   */
  public static final NetworkParams.ApiProcessHook<ApiRequestHolder> apiProcessHook = new NetworkParams.ApiProcessHook<ApiRequestHolder>() {
    @Override
    public String addCommonParams(final String url, final boolean urlOnly) {
      return AppLog.a(url, urlOnly);
    }

    @Override
    public void handleApiOk(final String apiKey, final long bodySizeKb, final ApiRequestHolder apiRequestHolder) {

    }

    @Override
    public void handleApiError(final String apiKey, Throwable error, final long bodySizeKb, final ApiRequestHolder apiRequestHolder) {

    }

    @Override
    public void onTryInit() {

    }

    @Override
    public String addRequestVertifyParams(final String url, final boolean body, final Object... args) {
      return url;
    }

    @Override
    public void putCommonParams(final Map<String, String> params, final boolean postMerge) {
      NetUtil.a(params, postMerge);
    }
  };
  public static final NetworkParams.MonitorProcessHook<ApiRequestHolder> monitorProcessHook = new NetworkParams.MonitorProcessHook<ApiRequestHolder>() {
    @Override
    public void monitorApiOk(final long startTime, final long endTime, final String requestUrl, final String apiKey, final ApiRequestHolder apiRequestHolder) {

    }

    @Override
    public void monitorApiError(final long startTime, final long endTime, final String requestUrl, final String description, final ApiRequestHolder apiRequestHolder, final Throwable e) {
    }
  };

  public static void initTTNet(final Context context) {
    // The dependency is registered before the main initialization call below.
    TTNetInit.a(NetDependImpl.getInstance());
    try {
      // A RuntimeException here is logged under the tag "TTNetHelper" and not rethrown, so
      // BootstrapManager goes on to event logging.
      TTNetInit.a(context, BaseApplication.getInstance(), apiProcessHook, monitorProcessHook, null, true);
    } catch (RuntimeException e) {
      // The exception is logged with its original stack trace.
      AlogWriter.logError("TTNetHelper", e);
    }
  }

}
