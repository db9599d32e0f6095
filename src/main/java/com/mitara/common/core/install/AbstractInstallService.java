/*
 * Runs as a started Android service that verifies, patches and installs downloaded packages on a
 * background HandlerThread, leaving the concrete checks and install steps to subclasses. Each
 * start intent carries a code in its "message_what" extra; onStartCommand raises a task counter
 * and forwards the intent to serviceHandler, whose dispatchMessage picks the work by that code.
 * installPackage adds requests to installQueue, which is handed to a PackageInstallDispatcher
 * thread together with this service as its listener, and finished installs come back through
 * onInstallFinished as code 99. The counter lives on a main-thread handler, and once it falls to
 * zero the service stops itself after a delay unless new work arrives.
 */
package com.mitara.common.core.install;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import app.util.Md5Utils;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.toolbox.PatchUtils;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractInstallService extends Service
        implements PackageInstallDispatcher.PackageInstallListener {
    /**
     * Looper of the worker HandlerThread made in onCreate; onDestroy quits it, which ends that
     * thread.
     */
    public volatile Looper looper;

    /**
     * Pending installs, handed to every dispatcher this service creates; installPackage appends at
     * the tail and skips an entry the deque already holds by equals.
     */
    public LinkedBlockingDeque<AppInfo> installQueue = new LinkedBlockingDeque<AppInfo>();
    /**
     * Bound to the worker looper, so dispatchMessage and the abstract hooks it calls run off the
     * main thread.
     */
    public volatile MessageHandler serviceHandler;
    /**
     * Built with no looper inside onCreate, so it runs on the main thread; taskCount is changed
     * only in its handleMessage, which keeps every update on that one thread.
     */
    public TaskCountHandler taskCountHandler;
    /**
     * Replaced in installPackage when its thread has ended; onDestroy asks it to stop and then
     * drops it.
     */
    public PackageInstallDispatcher dispatcher = null;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set by each onStartCommand and cleared in onDestroy; installPackage does no work while it is
     * false.
     */
    public final AtomicBoolean alive = new AtomicBoolean();
    /**
     * Unfinished started jobs: plus one per onStartCommand, minus one for each handled code 19,
     * 59, 49 or 99 and for each failed code 69.
     */
    public int taskCount = 0;
    private static final int MSG_TASK_COUNT = 89;
    private static final int MSG_STOP_SERVICE = 79;

    /**
     * Posts the change rather than editing taskCount, so every update runs on taskCountHandler's
     * thread; true counts a job up and false counts one down.
     */
    public void postTaskCountChange(boolean status) {
        Message message = Message.obtain();
        message.what = MSG_TASK_COUNT;
        message.obj = status;

        taskCountHandler.sendMessage(message);
    }

    public final class TaskCountHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TASK_COUNT:
                    // Any count change first cancels a pending stop, so a stop is only scheduled
                    // afresh from the count reached here.
                    taskCountHandler.removeMessages(MSG_STOP_SERVICE);
                    if (msg.obj instanceof Boolean) {
                        boolean status = (boolean) msg.obj;
                        if (status) {//add
                            taskCount++;
                        } else {//minus
                            taskCount--;
                        }
                        // More finishes than starts would leave a negative count; resetting it to
                        // 0 also lets the check below schedule a stop.
                        if (taskCount < 0) {
                            LogUtils.logMessage("stop service error:" + taskCount);
                            taskCount = 0;
                        }
                        // no task left: stop the service after a delay
                        if (taskCount == 0) {
                            // Example: the count goes from 1 to 0, so a stop is queued for 360 ×
                            // 1000 = 360000 ms, six minutes; any count change inside that window
                            // removes it.
                            Message stop = Message.obtain();
                            stop.what = MSG_STOP_SERVICE;
                            taskCountHandler.sendMessageDelayed(stop, 360 * 1000);
                        }
                        LogUtils.logMessage("mTaskCount:" + taskCount + " | " + status);
                    } else {
                        LogUtils.logMessage("mTaskCount:" + taskCount + " | " + msg.obj);
                    }
                    break;
                case MSG_STOP_SERVICE:
                    // Checked again before stopping; while the count is above zero the service
                    // keeps running.
                    if (taskCount == 0) {
                        stopSelf();
                    } else {
                        LogUtils.logMessage("task is running");
                    }
                    break;
                default:
                    LogUtils.debug("what:" + msg.what);
                    break;
            }
        }

    }

    public abstract void onInstallResult(AppInfo appInfo, int status);
    public abstract void installDownloadedApp(AppInfo appInfo);
    public abstract boolean verifyDownload(AppInfo appInfo, Intent intent);
    public abstract void onPackageReady(AppInfo appInfo, boolean isLocalInstall);

    /**
     * Does nothing but send the check-installed broadcast when alive is false. Otherwise it
     * replaces a dispatcher whose thread has ended with a new one over the same queue before
     * adding the item, and computes the install flag from the current package state and
     * withDeleteData. The request time is stored under the package name whether or not the item
     * was already queued.
     */
    public void installPackage(AppInfo appInfo, boolean withDeleteData) {
        if (!alive.get()) {
            LogUtils.logMessage("service is not alive,and restart service:" + appInfo.appPackageName);
            StoreUtils.sendCheckInstalledBroadcast();
            return;
        }
        if (!dispatcher.isAlive()) {
            dispatcher = new PackageInstallDispatcher(installQueue, this);
            dispatcher.start();
            LogUtils.logMessage("start new thread:" + appInfo.appPackageName);
        }

        LogUtils.logMessage("Install Package:" + appInfo.appPackageName + ";isDeleteApp:" + withDeleteData);

        appInfo.mInstallFlag = StoreUtils.checkPackageInstalled(getPackageManager(), appInfo.appPackageName, withDeleteData);

        if (!installQueue.contains(appInfo)) {
            installQueue.addLast(appInfo);
            LogUtils.logMessage("add task:" + appInfo.appPackageName);
        } else {
            LogUtils.logMessage(appInfo.appName + ", is exist in packageInstall queue");
        }

        PreferenceHelper.getInstance().putLong(appInfo.appPackageName, System.currentTimeMillis(),
                "com.mitara.app.status", BaseApplication.getInstance());
    }

    /**
     * Runs on the worker looper; after dispatching, every message whose code is not 99 passes its
     * arg1 to stopSelf as a start id.
     */
    public final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            AbstractInstallService.this.dispatchMessage(msg);
            // Install results carry a status in arg1, not a start id.
            if (msg.what != 99) {
                AbstractInstallService.this.stopSelf(msg.arg1);
            }
        }
    }

    @Override
    public void onCreate() {
        // Builds the worker thread, both handlers and the first dispatcher before any
        // onStartCommand can post to them.
        super.onCreate();

        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.
        HandlerThread thread = new HandlerThread("IntentService[" + AbstractInstallService.class.getSimpleName() + "]");
        thread.start();

        looper = thread.getLooper();
        serviceHandler = new MessageHandler(looper);
        taskCountHandler = new TaskCountHandler();
        dispatcher = new PackageInstallDispatcher(installQueue, this);
        dispatcher.start();
    }

    @Override
    public void onDestroy() {
        // Cleared first, so installPackage calls made during or after teardown return without
        // queueing.
        alive.set(false);
        if (taskCountHandler != null) {
            // Drops a pending delayed stop and any queued count changes.
            taskCountHandler.removeCallbacksAndMessages(null);
        }

        if (serviceHandler != null) {
            serviceHandler.removeCallbacksAndMessages(null);
        }
        if (looper != null) {
            // Quitting discards worker messages not yet handled and ends the HandlerThread.
            looper.quit();
        }
        dispatcher.requestStop();
        dispatcher = null;
        LogUtils.debug("onDestroy!");
    }

    @Override
    public void onInstallFinished(AppInfo appInfo, int status) {
        if (appInfo != null) {
            Message callback = serviceHandler.obtainMessage();
            callback.what = 99;
            callback.arg1 = status;
            callback.obj = appInfo;
            serviceHandler.sendMessage(callback);
        } else {
            LogUtils.logMessage("unkown appinfo.");
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        if (intent != null) {
            Message msg = serviceHandler.obtainMessage();
            msg.obj = intent;
            msg.what = intent.getIntExtra("message_what", -1);
            serviceHandler.sendMessage(msg);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // alive and the count are raised before the intent is posted, so the job is counted before
        // dispatchMessage can count it down; START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        LogUtils.debug("startId:" + startId);
        alive.set(true);
        postTaskCountChange(true);
        onStart(intent, startId);
        return START_NOT_STICKY;
    }

    /**
     * Returns true only when compareSignatures reports SIGNATURE_MATCH. Any other result logs both
     * package names and version codes; SIGNATURE_NO_MATCH also adds an MD5 of every signature on
     * both sides ("n" for a null entry) and of the installed and downloaded files, then reports
     * the text as a failure. If hashing or reporting throws, the exception message is appended and
     * logged, and the result stays false.
     */
    public boolean checkSignature(PackageInfo installedPackageInfo, PackageInfo downloadPackageInfo, AppInfo app) {
        boolean flag = true;
        int result = StoreUtils.compareSignatures(installedPackageInfo.signatures, downloadPackageInfo.signatures);
        if (result != PackageManager.SIGNATURE_MATCH) {
            flag = false;
            StringBuilder builder = new StringBuilder();
            builder.append("[result:" + result + "]");
            builder.append("]pkg:[" + installedPackageInfo.packageName + "|" + downloadPackageInfo.packageName + "]ver[" + installedPackageInfo.versionCode + "|" + downloadPackageInfo.versionCode + "]");
            if (PackageManager.SIGNATURE_NO_MATCH == result) {
                try {
                    builder.append("[app sign][");
                    for (Signature sign : installedPackageInfo.signatures) {
                        if (sign != null) {
                            builder.append(Md5Utils.md5Bytes(sign.toByteArray()) + ",");
                        } else {
                            builder.append("n,");
                        }
                    }
                    builder.append("][file sign][");
                    for (Signature sign : downloadPackageInfo.signatures) {
                        if (sign != null) {
                            builder.append(Md5Utils.md5Bytes(sign.toByteArray()) + ",");
                        } else {
                            builder.append("n,");
                        }
                    }
                    String installedMD5 = Md5Utils.md5File(new File(installedPackageInfo.applicationInfo.sourceDir));
                    String downloadMD5 = Md5Utils.md5File(new File(app.downloadFilePath));
                    builder.append("][app/file MD5:" + installedMD5 + "|" + downloadMD5 + "]");

                    CommonAPIHelper.reportFailedReason("6", app, builder.toString(), 705);
                } catch (Exception e) {
                    builder.append("[Exception = " + e.getMessage() + "]");
                }
            }
            LogUtils.logMessage(builder.toString());
        }
        return flag;
    }

    /**
     * Only a downloadFilePath ending in "_bak.patch" is patched, and PatchUtils then decides the
     * result; any other path, null included, gives true. Example: "x_bak.patch" with a failed
     * patch gives false, and "x.apk" gives true.
     */
    public boolean applyPatch(final AppInfo appInfo) {
        if (appInfo.downloadFilePath != null && appInfo.downloadFilePath.endsWith("_bak.patch")) {
            boolean applyResult = PatchUtils.applyPatch(appInfo);
            if (!applyResult) {
                return applyResult;
            }
        }
        return true;
    }

    /**
     * Handles start intents and install results on the worker thread, and each finished job calls
     * postTaskCountChange(false) once. Code 69 lowers the count here only when patching or
     * verification fails, so it stays raised after installDownloadedApp or onPackageReady; unknown
     * codes leave the count unchanged.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 19: // verify a downloaded package
                Intent intent = (Intent) msg.obj;
                AppInfo appInfo = (AppInfo) intent.getSerializableExtra("download_info");
                // A package that fails verification never reaches onPackageReady, but its job is
                // still counted down.
                boolean downloadValid = verifyDownload(appInfo, intent);
                if (downloadValid) {
                    onPackageReady(appInfo, false);
                }
                postTaskCountChange(false);
                break;
            case 69: // install a package
                Intent installIntent = (Intent) msg.obj;
                AppInfo installInfo = (AppInfo) installIntent.getSerializableExtra("download_info");
                // Packages whose source is "other" go straight to onPackageReady as a local
                // install, with no patching or verification.
                if ("other".equals(installInfo.appSource)) {
                    onPackageReady(installInfo, true);
                } else {
                    boolean patchApplied = applyPatch(installInfo);
                    // Because of the short-circuit, verifyDownload runs only when applyPatch
                    // returned true.
                    boolean valid = patchApplied && verifyDownload(installInfo, installIntent);
                    if (patchApplied && valid) {
                        installDownloadedApp(installInfo);
                    } else {
                        postTaskCountChange(false);
                    }
                }
                break;
            case 99: // install result
                onInstallResult((AppInfo) msg.obj, msg.arg1);
                postTaskCountChange(false);
                break;
            case 59: // delete downloaded files
                Intent deleteIntent = (Intent) msg.obj;
                StoreUtils.deleteDownloadedFiles(deleteIntent);
                postTaskCountChange(false);
                break;
            case 49: // clean expired files
                StoreUtils.cleanExpiredFiles();
                postTaskCountChange(false);
                break;
            default:
                LogUtils.debug("unkown type:" + msg.what);
                break;
        }
    }
}
