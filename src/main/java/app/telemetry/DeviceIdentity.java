package app.telemetry;

import android.app.Activity;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * The app's entry to the app log: starts it with the client's settings, gives the device's ids
 * and follows the pages that come and go.
 */
public class DeviceIdentity {

    public static void init(AppLogClient client) {
        JSONObject header;
        try {
            header = client.buildHeader();
        } catch (Exception e) {
            header = new JSONObject();
        }
        AppLog.init(client.context.getApplicationContext(), client.getLogUrl(), header);
    }

    public static String getDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public static String getInstallId() {
        return AppLog.getInstallId();
    }

    public static void setSessionHook(AppLog.ILogSessionHook hook) {
        AppLog.setSessionHook(hook);
    }

    public static void onActivityCreated(Activity activity) {
        AppLog.onActivityCreated(activity);
    }

    public static void onActivityResumed(Activity activity) {
        AppLog.onActivityResumed(activity);
    }

    public static void onActivityPaused(Activity activity) {
        AppLog.onActivityPaused(activity);
    }
}
