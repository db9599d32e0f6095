/*
 * Forwards every non-null broadcast to AppInstallDispatchService, wrapping the original intent as
 * Intent.EXTRA_INTENT so an IntentService worker thread handles it rather than the receiver's main
 * thread.
 */
package com.mitara.appstore.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtils;

import com.mitara.appstore.download.service.AppInstallDispatchService;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logMessage("Receiver Intent:" + intent);
        if (intent == null) {
            LogUtils.info("intent is null.");
            return;
        }
        // 把收到的广播转交给service处理
        Intent dispatchIntent = new Intent(context, AppInstallDispatchService.class);
        // The dispatch service reads this back with getParcelableExtra(Intent.EXTRA_INTENT), so
        // both sides must use the same key.
        dispatchIntent.putExtra(Intent.EXTRA_INTENT, intent);
        context.startService(dispatchIntent);
    }
}
