/*
 * Polls the config for a device id and, once a real value appears, passes it to the device manager
 * and stops. An empty id or "0" counts as not yet assigned, and the task reposts itself after the
 * retry delay.
 */
package app.task;

import android.os.Handler;
import android.text.TextUtils;

import app.sdk.core.SdkContext;
import app.sdk.core.util.Logger;

public class DeviceIdTask extends DelayedTask {
    public DeviceIdTask(Handler handler, long initialDelay, long retryDelay) {
        super(handler, initialDelay, retryDelay);
    }

    @Override
    public void run() {
        String deviceId = SdkContext.getConfig().getDeviceId();
        if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
            // Reposted before logging, so the retry is already queued when the message is written.
            startDelayed(getRetryDelay());
            Logger.log("[DeviceIdTask] did is null, continue check.");
            return;
        }
        // The task is not reposted after this point, so the check ends here.
        SdkContext.getDeviceManager().setDeviceId(deviceId);
        Logger.log("[DeviceIdTask] did is " + deviceId);
    }
}
