package com.bytedance.frameworks.plugin.am;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.frameworks.plugin.PluginApplication;

/**
 * A started service that keeps the plug-in manager's process alive while plug-in activities run
 * in other processes.
 */
public class KeepAlive extends Service {

    public static void start() {
        Context context = PluginApplication.getContext();
        if (context != null) {
            context.startService(new Intent(context, KeepAlive.class));
        }
    }

    public static void stop() {
        Context context = PluginApplication.getContext();
        if (context != null) {
            context.stopService(new Intent(context, KeepAlive.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
