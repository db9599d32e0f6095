package com.mitara.appstore.config;

import android.os.Message;

import com.mitara.common.jobScheduler.BaseJobService;

/**
 * Triggers a setting sync only for message 4403. Every other message is ignored.
 */
public class AutoUpdateJobService extends BaseJobService {

    @Override
    public void handleMessage(Message msg) {
        // 4403 is the job id of the periodic auto update sync job
        if (msg.what == 4403) {
            AutoUpdateAppsManager.getInstance().syncSettingData();
        }
    }
}
