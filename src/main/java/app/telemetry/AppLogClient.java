package app.telemetry;

import android.content.Context;

import com.ss.android.common.AppContext;
import com.ss.android.common.applog.AppLog;

/** The usage log's settings for this app, put together before the log starts. */
public class AppLogClient {
    public final Context context;
    public final boolean mainProcess;
    public final String config;
    public final AppContext appContext;
    public AppLog.ILogEncryptConfig encryptConfig;
    public boolean debug;

    public AppLogClient(Context context, boolean mainProcess, String config, AppContext appContext) {
        this.context = context;
        this.mainProcess = mainProcess;
        this.config = config;
        this.appContext = appContext;
    }

    public static AppLogClient create(Context context, boolean mainProcess, String config, AppContext appContext) {
        return new AppLogClient(context, mainProcess, config, appContext);
    }

    public AppLogClient setEncryptConfig(AppLog.ILogEncryptConfig encryptConfig) {
        this.encryptConfig = encryptConfig;
        return this;
    }

    public AppLogClient setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AppLogClient build() {
        if (context == null || appContext == null) {
            throw new IllegalStateException("AppLogClient needs a context and the app's context");
        }
        return this;
    }
}
