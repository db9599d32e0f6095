package com.ss.android.common.applog;

import android.net.Uri;
import android.text.TextUtils;

import app.telemetry.DeviceIdentity;

import org.json.JSONObject;

/**
 * Plain stand-in for the usage-log library (not served): it sends no events; it adds the device's
 * identity to request URLs and names the hooks that the app gives it.
 */
public class AppLog {

    /** Whether the log is encrypted and which event format it uses. */
    public interface ILogEncryptConfig {
        boolean getEncryptSwitch();

        boolean getEventV3Switch();

        boolean getRecoverySwitch();
    }

    /** Hears when a usage session starts, reports a batch and ends. */
    public interface ILogSessionHook {
        void onLogSessionBatchEvent(long sessionTime, String sessionId, JSONObject eventParams);

        void onLogSessionStart(long sessionTime);

        void onLogSessionTerminate(long sessionTime, String sessionId, JSONObject autoTerminateEvent);
    }

    /** The URL with the device id and install id added, unless it holds them already. */
    public static String a(String url, boolean urlOnly) {
        if (TextUtils.isEmpty(url) || url.contains("device_id=")) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("device_id", DeviceIdentity.getDeviceId());
        builder.appendQueryParameter("iid", DeviceIdentity.getInstallId());
        return builder.build().toString();
    }
}
