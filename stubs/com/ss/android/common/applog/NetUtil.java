// Stand-in for the usage-log library of bytedance (not served): the device-identity request parameters.
package com.ss.android.common.applog;

import app.telemetry.DeviceIdentity;

import java.util.Map;

/** The device's identity as request parameters, for bodies that carry them instead of the URL. */
public class NetUtil {

    /** Puts the device id and install id into the map; with postMerge an existing value stays. */
    public static void a(Map<String, String> params, boolean postMerge) {
        if (params == null) {
            return;
        }
        if (!postMerge || !params.containsKey("device_id")) {
            params.put("device_id", DeviceIdentity.getDeviceId());
        }
        if (!postMerge || !params.containsKey("iid")) {
            params.put("iid", DeviceIdentity.getInstallId());
        }
    }
}
