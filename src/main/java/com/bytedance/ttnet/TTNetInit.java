package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

/**
 * Plain stand-in for the network stack's start (the library is not served): it keeps the app's
 * depend and hooks and lets the hook know that it is initialised. Requests go through the app's
 * own HTTP clients.
 */
public class TTNetInit {
    public static ITTNetDepend depend;
    public static NetworkParams.ApiProcessHook<?> apiProcessHook;
    public static NetworkParams.MonitorProcessHook<?> monitorProcessHook;
    public static boolean initialized;

    public static void a(ITTNetDepend netDepend) {
        depend = netDepend;
    }

    public static void a(Context context, Application application, NetworkParams.ApiProcessHook<?> apiHook,
            NetworkParams.MonitorProcessHook<?> monitorHook, Object cronetDepend, boolean isMainProcess) {
        if (depend == null) {
            throw new IllegalStateException("TTNetInit: the depend is not set");
        }
        apiProcessHook = apiHook;
        monitorProcessHook = monitorHook;
        initialized = true;
        if (apiHook != null) {
            apiHook.onTryInit();
        }
    }
}
