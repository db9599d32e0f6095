package app.telemetry;

import android.content.Context;

import app.network.api.ApiUrls;

import com.ss.android.common.AppContext;
import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the app log, gathered before it starts: where it sends events and what the app
 * tells about itself in their header.
 */
public class AppLogClient {
    public final Context context;
    public final boolean autoActivate;
    public final String logUrl;
    public final AppContext appContext;
    public AppLog.ILogEncryptConfig encryptConfig;
    public boolean debug;

    public AppLogClient(Context context, boolean autoActivate, String logUrl, AppContext appContext) {
        this.context = context;
        this.autoActivate = autoActivate;
        this.logUrl = logUrl;
        this.appContext = appContext;
    }

    public static AppLogClient create(Context context, boolean autoActivate, String logUrl, AppContext appContext) {
        return new AppLogClient(context, autoActivate, logUrl, appContext);
    }

    public void setEncryptConfig(AppLog.ILogEncryptConfig config) {
        encryptConfig = config;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public AppLogClient build() {
        return this;
    }

    public String getLogUrl() {
        return ApiUrls.onHost(logUrl);
    }

    public JSONObject buildHeader() throws JSONException {
        JSONObject header = new JSONObject();
        header.put("aid", String.valueOf(appContext.getAid()));
        header.put("app_name", appContext.getAppName());
        header.put("channel", appContext.getChannel());
        header.put("version_name", appContext.getVersion());
        header.put("version_code", appContext.getVersionCode());
        return header;
    }
}
