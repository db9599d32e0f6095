// Plain stand-in for the device registration library (not served); see the class comment.
package com.ss.android.deviceregister;

import app.telemetry.DeviceIdentity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the device registration library (not served): registering reads the
 * identity that the device keeps locally and tells the listeners, with no server.
 */
public class DeviceRegisterManager {

    public interface OnDeviceConfigUpdateListener {
        void onDidLoadLocally(boolean success);

        void onRemoteConfigUpdate(boolean success, boolean changed);

        void onDeviceRegistrationInfoChanged(String deviceId, String installId);
    }

    public static final List<OnDeviceConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addOnDeviceConfigUpdateListener(OnDeviceConfigUpdateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Registers the device: the listeners hear the local ids; there is no remote config. */
    public static void h() {
        String deviceId = DeviceIdentity.getDeviceId();
        String installId = DeviceIdentity.getInstallId();
        for (OnDeviceConfigUpdateListener listener : listeners) {
            listener.onDidLoadLocally(true);
            listener.onDeviceRegistrationInfoChanged(deviceId, installId);
        }
    }
}
