/*
 * Receives push broadcasts and passes them to the base receiver, wrapping that call in page-state
 * tracking calls (false before, true after), and names PushIntentService as the service the base
 * receiver uses.
 */
package com.mitara.appstore.push;

import android.content.Context;
import android.content.Intent;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.pushcommon.BasePushReceiver;

public class PushBroadcastReceiver extends BasePushReceiver {

    @Override
    public Class getServiceClass() {
        return PushIntentService.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info("Intent:" + intent);
        BaseApplication.trackPageState("PushBroadcastReceiver", false);
        String action = intent.getAction();
        super.onReceive(context, intent);
        BaseApplication.trackPageState("PushBroadcastReceiver", true);
    }
}
