/*
 * Background service that restores backed-up apps that are not yet installed. Each start intent
 * becomes a Message whose what is the intent's type and whose arg1 is the start id. These messages
 * run one at a time on a private HandlerThread. Type 129 saves the package list and opens
 * RestoreAppsDialog, 133 and 134 download the saved list in batches, 130 replays a scheduled
 * restore, and 131 and 132 reopen the dialog for a retry. Steps share state through the
 * UpdateState that AutoUpdateUtils saves and loads.
 */
package com.mitara.appstore.backup;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.webkit.URLUtil;

import app.update.UpdateState;
import app.store.cache.AppCacheManager;
import app.job.JobScheduler2;
import app.network.AppReportApi;
import app.json.AppJsonParser;
import app.json.AutoUpdateUtils;
import app.job2.JobScheduling;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.store.helper.DownloadHelper;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.FetchDataCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RestoreAppsService extends Service {
    public volatile Looper looper;
    public volatile ServiceHandler handler;
    public CountDownLatch latch = new CountDownLatch(1);
    /**
     * Packages per upload request. This must stay positive, because restoreBackupList advances by
     * this amount on each loop.
     */
    public int batchSize = 50;

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 129:
                handleRestoreRequest(msg);
                break;
            case 133:
            case 134: {
                UpdateState updateState = AutoUpdateUtils.loadBackInfo();
                if (null != updateState) {
                    // The restore type is stored as the fail count. It later decides which job
                    // type a retry schedules and whether downloads need confirmation.
                    updateState.setFailCount(msg.what);
                    restoreBackupList(updateState);
                } else {
                    LogUtils.debug("app list is null");
                }
            }
                break;
            case 131:
            case 132:
                showRetryDialog(msg.what);
                break;
            case 130: {
                UpdateState updateState = AutoUpdateUtils.loadBackInfo();

                if (null == updateState) {
                    LogUtils.debug("kitkat app list is null");
                    break;
                } else if (updateState.getTime() != 0 && updateState.getFailCount() != 0) {
                    restoreBackupList(updateState);
                } else {
                    LogUtils.debug("must set msg type and scheduler time.");
                    break;
                }
            }
                break;
            default:
                LogUtils.debug("unkown what:" + msg.what);
                break;
            }
            // Runs after every message, but it stops the service only if arg1 is the most recent
            // start id. An earlier message therefore never ends a later request.
            stopSelf(msg.arg1);
            LogUtils.debug("msg:" + msg.what);
        }
    }

    /**
     * Installed packages are filtered out before saving, so the dialog opens only when at least
     * one package is still missing.
     */
    public final void handleRestoreRequest(Message msg) {
        if (null == msg.obj) {
            LogUtils.debug("params error.");
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> pkgs = (ArrayList<String>) msg.obj;
        UpdateState updateState = new UpdateState();

        removeInstalledPackages(pkgs);
        if (pkgs.size() > 0) {
            updateState.setPackages(pkgs);
            AutoUpdateUtils.saveBackInfo(updateState);
            Intent intent = new Intent(this, RestoreAppsDialog.class);
            // The dialog compares this timestamp with its own creation time and redirects to
            // MainActivity if more than 1000 ms have passed.
            intent.putExtra("start_time", System.currentTimeMillis());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Reopening is skipped within 30 s of the last saved time and while jobs are pending. Each
     * reopen decrements the stored count, so a count of 3 allows three reopens (3, 2, 1, then 0)
     * and the next call deletes back_info.
     */
    public final void showRetryDialog(int what) {
        UpdateState updateState = AutoUpdateUtils.loadBackInfo();
        if (null == updateState) {
            LogUtils.debug("package list is null.");
            return;
        }
        long time = updateState.getTime();
        if (System.currentTimeMillis() - time < 30 * 1000L) {
            LogUtils.debug("dialog has been restarted");
            return;
        }
        if (JobScheduler2.hasPendingJobs()) {
            return;
        }

        int count = updateState.getCount();
        if (count <= 0) {
            PreferenceHelper.getInstance().removeValue("back_info", null, this);
            LogUtils.debug("reach max retry times");
            return;
        }
        //restart dialog activity
        updateState.setFailCount(0);
        updateState.setTime(System.currentTimeMillis());
        updateState.setCount(count - 1);
        AutoUpdateUtils.saveBackInfo(updateState);
        Intent intent = new Intent(this, RestoreAppsDialog.class);
        intent.putExtra("start_time", System.currentTimeMillis());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void restoreBackupList(UpdateState state) {
        // If this type is not allowed now, the restore is queued again as a zero-latency job and
        // nothing downloads.
        if (!AutoUpdateUtils.isUpdateAllowed(this, state.getFailCount())) {
            LogUtils.debug("network is not available");
            JobScheduling.scheduleJob(JobScheduler2.createJobWithLatency(state.getFailCount(), 0));
            return;
        }
        ArrayList<String> list = state.getPackages();

        removeInstalledPackages(list);

        // download in batches of batchSize packages
        int fromIndex = 0;
        int toIndex;
        // Example with 120 packages and batchSize 50: the slices are [0,50), [50,100) and
        // [100,120). An empty list still makes one call with an empty slice. Each call blocks for
        // up to 60 s, so slices run in turn on the handler thread.
        while (true) {
            toIndex = fromIndex + batchSize;
            if (toIndex >= list.size()) {
                downloadBackupApps(state.getFailCount(), list.subList(fromIndex, list.size()));
            } else {
                downloadBackupApps(state.getFailCount(), list.subList(fromIndex, toIndex));
            }
            if (toIndex >= list.size()) {
                return;
            }
            fromIndex = toIndex;
        }
    }

    /**
     * Uploads one slice and waits on a new latch until the callback counts it down or 60 s pass.
     * After a timeout the method returns and the next slice starts while this callback may still
     * be pending. The finally block counts down so the latch is always released.
     */
    public final void downloadBackupApps(final int restoreType, List<String> packages) {
        final CountDownLatch latch = new CountDownLatch(1);
        this.latch = latch;
        AppReportApi.uploadPackageNames(packages, new FetchDataCallBack() {
            @Override
            public void onFetchDataFailed(int requestId, Throwable error, String body,
                    Object userData) {
                // A failed request retries the whole restore type as a job after 5 minutes.
                JobScheduling.scheduleJob(JobScheduler2.createJobWithLatency(restoreType, TimeUnit.MINUTES.toMillis(5)));
                latch.countDown();
            }

            @Override
            public void onFetchDataSuccess(int requestId, int statusCode, String body,
                    Object userData, String url) {
                Map<String, AppInfo> appList = AppJsonParser.parseAppMap(600006, body);
                if (null == appList || appList.isEmpty()) {
                    LogUtils.debug("no backup apps");
                    latch.countDown();
                    return;
                }

                // Checked again because conditions may have changed while the request ran.
                if (!AutoUpdateUtils.isUpdateAllowed(BaseApplication.getInstance(), restoreType)) {
                    JobScheduling.scheduleJob(JobScheduler2.createJobWithLatency(restoreType, 0));
                    latch.countDown();
                    return;
                }

                // Only type 134, the dialog's negative choice, starts downloads that need
                // confirmation.
                boolean needConfirm = restoreType == 134;

                for (AppInfo appInfo : appList.values()) {
                    // Skips apps that are already downloaded or tracked, so a repeated restore
                    // doesn't start duplicate downloads.
                    if (AppCacheManager.getInstance().containsDownload(appInfo.appPackageName) ||
                            AppCacheManager.getInstance().isDownloadTracked(appInfo.appPackageName)) {
                        LogUtils.debug("downloaded/downloading:" + appInfo.appPackageName);
                        continue;
                    }
                    // Only http or https URLs are downloaded; any other URL is logged and skipped.
                    if (URLUtil.isNetworkUrl(appInfo.appDownloadUrl)) {
                        DownloadHelper.startDownload(BaseApplication.getInstance(), appInfo, needConfirm);
                    } else {
                        LogUtils.debug("url invalid:" + appInfo.appDownloadUrl);
                    }
                }
                // The saved back_info is cleared after any slice returns apps, even if later
                // slices remain.
                PreferenceHelper.getInstance().removeValue("back_info", null, RestoreAppsService.this);
                latch.countDown();
            }
        });
        try {
            latch.await(60L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils.debug(e.getMessage());
        } finally {
            latch.countDown();
        }
    }

    /**
     * Mutates the given list in place. ArrayList.remove(Object) drops only the first match, so a
     * package listed twice keeps one copy.
     */
    public final void removeInstalledPackages(ArrayList<String> list) {
        List<PackageInfo> pkgInfoList = (BaseApplication.getInstance().getPackageManager()).getInstalledPackages(0);
        LogUtils.debug("begin:" + list);
        for (PackageInfo pkgInfo : pkgInfoList) {
            list.remove(pkgInfo.packageName);
        }
        LogUtils.debug("end:" + list);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread(
                "HandlerThread[" + getClass().getSimpleName() + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
        BaseApplication.trackPageState(getClass().getSimpleName(), false);
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the handler thread and discards any messages still queued.
        looper.quit();
        BaseApplication.trackPageState(getClass().getSimpleName(), true);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = handler.obtainMessage();

        msg.what = intent.getIntExtra("type", 0);
        msg.arg1 = startId;
        // Types 129, 131 and 132 wait one second before running, and every other type is queued at
        // once. A missing type gives 0, which the handler logs as unknown.
        if (msg.what == 129) {
            msg.obj = intent.getStringArrayListExtra("packages");
            handler.sendMessageDelayed(msg, 1000L);
        } else if (msg.what == 131) {
            if (!handler.hasMessages(132)) {
                handler.sendMessageDelayed(msg, 1000L);
            } else {
                LogUtils.debug("reboot msg in queue");
            }
        } else if (msg.what == 132) {
            handler.removeMessages(131);
            handler.sendMessageDelayed(msg, 1000L);
        } else {
            handler.sendMessage(msg);
        }
        LogUtils.debug("type:" + msg.what);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // Asks the system to redeliver the last intent if the process dies before stopSelf runs
        // for it.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
