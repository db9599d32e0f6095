/*
 * Schedules an auto-update when the screen turns off and ignores every other action, with
 * page-state tracking calls around the work.
 */
package com.mitara.appstore.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.json.AutoUpdateUtils;
import app.util.LogUtils;

import com.mitara.common.BaseApplication;

public class ScreenMoniterReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // Passing false at entry and true at exit brackets the receiver's work under one
        // page-state key.
        BaseApplication.trackPageState("ScreenMoniterReceiver", false);
        // Only ACTION_SCREEN_OFF triggers scheduleAutoUpdate; other actions fall straight through
        // to the closing tracking call.
        if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, intent.getAction())) {
            LogUtils.logMessage("ScreenMoniterReceiver:" + intent);
            AutoUpdateUtils.scheduleAutoUpdate();
        }
        BaseApplication.trackPageState("ScreenMoniterReceiver", true);
    }
}
