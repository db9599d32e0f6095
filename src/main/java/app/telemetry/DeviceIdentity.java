package app.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.applog.AppLog;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The device id and install id that the usage log and crash reports carry, kept in the app's
 * preferences across restarts; and the usage session, which starts when an activity resumes
 * with none open and ends when the last one pauses. init also starts the usage log's sending of
 * events, to the client's address.
 */
public class DeviceIdentity {
    public static final String PREFS = "device_identity";
    public static AppLogClient client;
    public static AppLog.ILogSessionHook sessionHook;
    public static String deviceId;
    public static String installId;
    public static String sessionId;
    public static int resumed;

    public static synchronized void init(AppLogClient appLogClient) {
        client = appLogClient;
        SharedPreferences prefs = appLogClient.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        installId = prefs.getString("install_id", null);
        if (deviceId == null || installId == null) {
            deviceId = deviceId != null ? deviceId : UUID.randomUUID().toString().replace("-", "");
            installId = installId != null ? installId : UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).putString("install_id", installId).apply();
        }
        JSONObject header;
        try {
            header = appLogClient.buildHeader();
        } catch (Exception e) {
            header = new JSONObject();
        }
        AppLog.init(appLogClient.getLogUrl(), header);
    }

    /** "" until init has run. */
    public static String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public static String getInstallId() {
        return installId == null ? "" : installId;
    }

    public static void setSessionHook(AppLog.ILogSessionHook hook) {
        sessionHook = hook;
    }

    public static void onActivityCreated(Activity activity) {
    }

    public static synchronized void onActivityResumed(Activity activity) {
        if (resumed++ == 0 && sessionId == null) {
            long now = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();
            if (sessionHook != null) {
                sessionHook.onLogSessionStart(now);
                sessionHook.onLogSessionBatchEvent(now, sessionId, new JSONObject());
            }
        }
    }

    public static synchronized void onActivityPaused(Activity activity) {
        if (resumed > 0 && --resumed == 0 && sessionId != null) {
            if (sessionHook != null) {
                sessionHook.onLogSessionTerminate(System.currentTimeMillis(), sessionId, new JSONObject());
            }
            sessionId = null;
        }
    }
}
