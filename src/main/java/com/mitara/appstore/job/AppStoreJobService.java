/*
 * Dispatches scheduled background work by message code. handleMessage gets each message from
 * BaseJobService, casts its JobParameters and calls the matching upload, auto-update, restore or
 * ads-report routine.
 */
package com.mitara.appstore.job;

import android.app.job.JobParameters;
import android.os.Message;

import app.util.LogUtils;
import app.upload.AppUploader;
import app.network.UploadDeletedAppsTask;
import app.json.AutoUpdateUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.jobScheduler.BaseJobService;
import com.mitara.common.network.ads.AdsReportManager;

public class AppStoreJobService extends BaseJobService {
    public AppStoreJobService() {
    }

    @Override
    public void handleMessage(Message message) {
        // The cast runs for every code, but only 4399 and 4402 read the parameters, taking
        // retry_time from the job extras; a bundle without that key gives 0.
        JobParameters parameters = (JobParameters) message.obj;
        LogUtils.info("AppStoreJobService handleMessage =" + message.what);
        // Codes not listed are ignored. Code 4395 runs its task on a new thread. Codes 4396 and
        // 4397 call the same handleRestoreApps and differ only in its second argument.
        switch (message.what) {
            case 4394:
                AppUploader.getInstance(BaseApplication.getInstance()).uploadUserApps();
                break;
            case 4395:
                new Thread(new UploadDeletedAppsTask(BaseApplication.getInstance())).start();
                break;
            case 4393:
                AutoUpdateUtils.processWifiApps();
                break;
            case 4399:
                int downloadRetryTime = parameters.getExtras().getInt("retry_time");
                AutoUpdateUtils.startAutoDownload(downloadRetryTime);
                break;
            case 4400:
                AutoUpdateUtils.startInstallService();
                break;
            case 4401:
                AdsReportManager.getInstance().uploadPendingRecords();
                break;
            case 4398:
                AutoUpdateUtils.scheduleDownloadTask();
                break;
            case 4396:
                AutoUpdateUtils.handleRestoreApps(this, 134);
                break;
            case 4397:
                AutoUpdateUtils.handleRestoreApps(this, 133);
                break;
            case 4402:
                int reserveRetryTime = parameters.getExtras().getInt("retry_time");
                AutoUpdateUtils.startReserveDownload(reserveRetryTime);
                break;
        }
    }
}
