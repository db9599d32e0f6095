/*
 * Job service whose handler asks the PreloadInstallSync singleton to resubscribe on message code
 * 4404 and only logs every other code.
 */
package com.mitara.appstore.PreloadInstall;

import android.os.Message;

import app.preload.PreloadInstallSync;
import app.util.LogUtils;

import com.mitara.common.jobScheduler.BaseJobService;

public class SyncPreloadInstallAppsJobService extends BaseJobService {
    @Override
    public void handleMessage(Message message) {
        LogUtils.info("AppStoreJobService handleMessage =" + message.what);
        switch (message.what) {
            case 4404:
                PreloadInstallSync.getInstance().resubscribe();
                break;
        }
    }
}
