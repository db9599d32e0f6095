package app.sdk.core;

/**
 * The device id once the host has one; null until then.
 */
public class DeviceManager {
    public volatile String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
