/*
 * Broadcast receiver that logs each intent and, only for the launcher-ready action, tells the
 * application's common cache it was updated.
 */
package com.mitara.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;

public class LauncherHandlerReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.error("Intent:" + intent);
        BaseApplication.trackPageState("LauncherHandlerReceiver", false);
        // TextUtils.equals tolerates a null action, so intents without one fall through to the
        // closing track call.
        if (TextUtils.equals(intent.getAction(), "com.mitara.launcher.ready")) {
            BaseApplication.getInstance().getCommonCache().onCacheUpdated();
        }
        // The false and true calls bracket the handling. Keep the closing call after
        // the refresh.
        BaseApplication.trackPageState("LauncherHandlerReceiver", true);
    }
}
