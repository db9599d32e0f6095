package app.sdk.core;

import android.content.Context;

import com.bytedance.crash.ICommonParams;

/**
 * What the crash reporting keeps for the process: the application context, its config and the
 * device's id.
 */
public class SdkContext {
    public static volatile Context context;
    public static final CrashConfig config = new CrashConfig();
    public static final DeviceManager deviceManager = new DeviceManager();

    public static void init(Context appContext, ICommonParams params) {
        context = appContext;
        config.params = params;
    }

    public static Context getContext() {
        return context;
    }

    public static CrashConfig getConfig() {
        return config;
    }

    public static DeviceManager getDeviceManager() {
        return deviceManager;
    }
}
