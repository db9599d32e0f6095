/*
 * Forwards each received broadcast, unchanged, to the JobIntentService subclass given by
 * getServiceClass, queued under JOB_ID.
 */
package com.mitara.pushcommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

public abstract class BasePushReceiver extends BroadcastReceiver {

    /**
     * The same job id is used for all work from every receiver, as JobIntentService expects per
     * service class.
     */
    public static int JOB_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, getServiceClass(), JOB_ID, intent);
    }

    public abstract Class getServiceClass();

}
