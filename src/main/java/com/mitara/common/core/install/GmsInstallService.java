/*
 * Handles a downloaded archive of Google packages: each start intent is passed to a background
 * handler thread, which either shows an error dialog or unzips the archive into a private "gms"
 * folder. From the unzipped files it keeps only APKs whose package is in the Google package list
 * and that are newer than what is installed, then pushes them onto a queue drained by a
 * PackageInstallDispatcher. A CountDownLatch sized to that batch is counted down by the
 * dispatcher's install callbacks, so the handler thread waits up to ten minutes before clearing
 * the related download tasks. Failures travel as StopGmsException codes that pick a dialog
 * message, and most paths end by scheduling a delayed self-stop, which any new start cancels.
 */
package com.mitara.common.core.install;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import app.download.DownloadController;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.util.AppConstants;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GmsInstallService extends Service implements PackageInstallDispatcher.PackageInstallListener {

    /**
     * Shared with the dispatcher thread, which gets it in its constructor: the handler thread adds
     * to the tail here and the dispatcher reads from it, so a thread-safe deque is needed.
     */
    public LinkedBlockingDeque<AppInfo> installQueue = new LinkedBlockingDeque<AppInfo>();

    /**
     * Volatile because these are assigned in onCreate on the main thread but read from the handler
     * thread as well.
     */
    public volatile Looper serviceLooper;
    public volatile IntentMessageHandler intentHandler;
    public volatile StopServiceHandler stopHandler;

    /**
     * Also the PackageInstallListener target, so onInstallFinished runs from whatever thread the
     * dispatcher reports on.
     */
    public PackageInstallDispatcher installDispatcher = null;
    // 用于Service Stop的等待gms安装结束
    public CountDownLatch installLatch = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.trackPageState("GmsInstallService", false);
        // Like IntentService, intents are handled one at a time off the main thread, so the long
        // latch wait in handleGmsDownload never blocks the UI.
        HandlerThread thread = new HandlerThread("IntentService[GmsInstallService]");
        thread.start();
        serviceLooper = thread.getLooper();
        intentHandler = new IntentMessageHandler(serviceLooper);
        stopHandler = new StopServiceHandler();
        /* 线程A负责接收下载完成的Intent以及开始安装，
         * 线程B去读队列中的AppInfo；
         */
        installDispatcher = new PackageInstallDispatcher(installQueue, this);
        installDispatcher.start();
    }

    @Override
    public void onDestroy() {
        // Drop a pending delayed stop so it cannot fire after the service is already gone;
        // quitting the looper discards any intents not yet handled.
        if (stopHandler != null) {
            stopHandler.removeMessages(2011);
        }
        if (serviceLooper != null) {
            serviceLooper.quit();
        }
        if (installDispatcher != null) {
            installDispatcher.requestStop();
        }
        BaseApplication.trackPageState("GmsInstallService", true);
        LogUtils.logMessage("onDestroy");
    }

    @Override
    public void onInstallFinished(AppInfo info, int returnCode) {
        // Counted down for every result, whatever the returnCode, so a failed install still
        // releases the waiting handler thread.
        if (installLatch != null) {
            installLatch.countDown();
        }
        if (null != info) {
            LogUtils.logMessage(" [GmsInstallService] " + info.appPackageName + "  returnCode:" + returnCode);
            // Clears the queue timestamp written by enqueueInstall, so the package can be queued
            // again at once instead of after the 15-minute guard.
            PreferenceHelper.getInstance().removeValue(info.appPackageName, "com.mitara.app.status", getApplication());
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The startId travels in arg1 so handleMessage can pass it on with the intent.
        Message msg = intentHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        intentHandler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start cancels any pending self-stop so the service is not stopped while this work
        // is handled; START_NOT_STICKY means the system will not restart it with a null intent
        // after it is killed.
        if (stopHandler.hasMessages(2011)) {
            stopHandler.removeMessages(2011);
        }
        onStart(intent, startId);
        return START_NOT_STICKY;
    }

    /**
     * Codes used: 2012 unzip failure, 2013 parse, rename or missing-package failure, 2014 APK file
     * missing, 2016 package already queued recently (a retry alarm is set). handleGmsDownload only
     * shows a dialog for codes other than 2016.
     */
    public static class StopGmsException extends Exception {
        public int mExceptionType = 0;
        public StopGmsException(int type, String message) {
            super(message);
            mExceptionType = type;
        }

        public int getExceptionType() {
            return mExceptionType;
        }
    }

    public final class IntentMessageHandler extends Handler {

        public IntentMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            // 1001 shows the download-failed dialog, 1000 and 1004 start unzip and install, and
            // any other value is ignored.
            int msgType = intent.getIntExtra("message_what", -1);
            AppInfo info = (AppInfo)intent.getSerializableExtra("download_info");
            if (info == null) {
                LogUtils.error("appinfo is null.");
                return;
            }
            LogUtils.debug("msgWhat:" + msgType);
            switch (msgType) {
            case 1001:
                showGmsErrorDialog(1001, info, msg.arg1);
                break;
            case 1000:
            case 1004:
                handleGmsDownload(info, msg.arg1);
                break;
            }
        }
    };

    /**
     * Built without a Looper, so it binds to the thread that creates it, here the main thread from
     * onCreate.
     */
    public final class StopServiceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2011) {
                stopSelf();
            }
        }

    }

    /**
     * Posts message 2011 to stop the service after 300000 ms (5 minutes); if one is already
     * pending nothing is added, so repeated calls do not push the deadline back.
     */
    public final void scheduleStopService() {
        if (stopHandler == null) {
            stopHandler = new StopServiceHandler();
        }
        if (!stopHandler.hasMessages(2011)) {
            final Message msg = Message.obtain();
            msg.what = 2011;
            stopHandler.sendMessageDelayed(msg, 300000L);
        }
        LogUtils.debug("stop service");
    }

    /**
     * Runs on the handler thread: unzip, filter to newer Google packages, queue them, then block
     * until the dispatcher reports each one or ten minutes pass.
     */
    public final void handleGmsDownload(AppInfo info, int startId) {
        try {
            if (null == info) {
                scheduleStopService();
                LogUtils.logMessage("handleGmsDownloadSucess, the appinfo is null");
                return;
            }
            ArrayList<File> fileList = unzipGms(info);
            ArrayList<AppInfo> gmsPackageList = filterGmsPackages(fileList);
            // Set before queueing so the dispatcher's callbacks count against this batch; with an
            // empty list the count is zero and await returns at once.
            installLatch = new CountDownLatch(gmsPackageList.size());
            for (AppInfo app : gmsPackageList) {
                enqueueInstall(app);
            }
            try {
                // The timeout result is not checked, so download cleanup runs whether or not every
                // install finished.
                installLatch.await(10, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            updateGmsDownloads(info.downloadId);
            scheduleStopService();
        } catch (StopGmsException e) {
            e.printStackTrace();
            // 2016 means enqueueInstall already scheduled a retry alarm, so no error dialog is
            // shown.
            if (e.getExceptionType() == 2016) {
                scheduleStopService();
            } else {
                showGmsErrorDialog(e.getExceptionType(), info, startId);
            }
        }
    }

    /**
     * Removes the cached entry for the "com.draberen.gms" bundle and, for every other downloading
     * app flagged isNeedGMS, removes its download task through DownloadController with a false
     * first argument.
     */
    public final void updateGmsDownloads(long downloadId) {
        List<AppInfo> downloadingList = BaseApplication.getInstance().getCommonCache().getTasksByPackage("DOWNLOAD");
        ArrayList<Long> waitRemoveList = new ArrayList<Long>();
        for (AppInfo app : downloadingList) {
            if (TextUtils.equals(app.appPackageName, "com.draberen.gms")) {
                BaseApplication.getInstance().getCommonCache().removeApp(app);
            } else if (app.isNeedGMS) {
                waitRemoveList.add(app.downloadId);
            }
        }
        int size = waitRemoveList.size();
        if (size > 0) {
            // Unboxes the collected IDs into the primitive array that removeDownloadTasks takes.
            long[] downloadIds = new long [size];
            for (int i = 0; i < size; ++i) {
                downloadIds[i] = waitRemoveList.get(i);
            }
            DownloadController.getInstance().removeDownloadTasks(false, downloadIds);
        }
        LogUtils.debug("update downloads:size = " + size);
    }

    /**
     * Throws 2014 if the APK file is missing. One package that is already waiting aborts the rest
     * of the batch, because the 2016 exception leaves the loop in handleGmsDownload.
     */
    public final void enqueueInstall(AppInfo info) throws StopGmsException {
        if (info == null || info.downloadFilePath == null || !(new File(info.downloadFilePath)).exists()) {
            throw new StopGmsException(2014, "file not find:" + info.appPackageName);
        }
        long installTime = PreferenceHelper.getInstance().getLong(info.appPackageName, "com.mitara.app.status", this);
        // 900000 ms is 15 minutes: if a package was queued at T and is seen again at T+10min, 15 -
        // 10 = 5 minutes remain, so it is retried by alarm after 1000 ms instead of queued now.
        if (installTime + 900000L - System.currentTimeMillis() > 0) {
            //需要延时的方式去加入安装队列
            StoreUtils.scheduleInstallAlarm(info, 1000L);
            LogUtils.error("gms maybe is installing,:" + info.appPackageName);
            throw new StopGmsException(2016, "install exception:" + info.appPackageName);
        }
        info.mInstallFlag = StoreUtils.checkPackageInstalled(getPackageManager(), info.appPackageName, false);
        // Duplicates are detected with AppInfo equality; the timestamp below is still refreshed
        // for a duplicate.
        if (!installQueue.contains(info)) {
            installQueue.addLast(info);
        } else {
            LogUtils.logMessage(info.appName + ", is exist in packageInstall queue");
        }
        PreferenceHelper.getInstance().putLong(info.appPackageName, System.currentTimeMillis(), "com.mitara.app.status", BaseApplication.getInstance());
    }

    /**
     * Extracts every file entry of the downloaded archive into filesDir/gms and returns the
     * extracted files in archive order.
     */
    public final ArrayList<File> unzipGms(AppInfo info) throws StopGmsException {
        ArrayList<File> downloadFiles = new ArrayList<File>();
        ZipInputStream zipStream = null;
        try {
            zipStream = new ZipInputStream(new FileInputStream(new File(info.downloadFilePath)));
            ZipEntry zipEntry = null;
            File gmsDir = new File(getFilesDir(), "gms");
            if (!gmsDir.exists()) {
                gmsDir.mkdirs();
            }
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    continue;
                }
                final long size = zipEntry.getSize();
                File mFile = new File(gmsDir, zipEntry.getName());
                // An entry whose canonical path falls outside the gms folder, such as one named
                // "../x", is skipped.
                if (!mFile.getCanonicalPath().startsWith(gmsDir.getCanonicalPath() + File.separator)) {
                    LogUtils.error("skip zip entry outside gms dir:" + zipEntry.getName());
                    continue;
                }
                if (mFile.exists()) {
                    // A file written within the last 15 minutes with the same size as the entry is
                    // reused; getSize can return -1 when the stream header lacks it, which forces
                    // a fresh extraction.
                    if (System.currentTimeMillis() - mFile.lastModified() < 15 * 60 * 1000
                            && zipEntry.getSize() == mFile.length()) {
                        downloadFiles.add(mFile);
                        continue;
                    } else {
                        mFile.delete();
                    }
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(mFile);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    // Copies only the current entry; read returns -1 at the entry's end.
                    while ((len = zipStream.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                    downloadFiles.add(mFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partial file is deleted so the freshness check above cannot reuse it
                    // later.
                    mFile.delete();
                    throw new StopGmsException(2012, "unZip Gms failed");
                } finally {
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including the 2012 thrown inside the loop, comes out as 2012.
            e.printStackTrace();
            throw new StopGmsException(2012, "unZip Gms failed");
        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return downloadFiles;
    }

    /**
     * First pass: parse each file as an APK; files of Google packages are renamed to
     * "<package>_bak.apk" and kept by package name (a later file with the same package wins), and
     * all other files are deleted. Any exception in that pass, including its own StopGmsException,
     * is rethrown as 2013.
     */
    public final ArrayList<AppInfo> filterGmsPackages(ArrayList<File> fileList) throws StopGmsException {
        // 安装过滤后的apk
        HashMap<String, AppInfo> filterGmsPkg = new HashMap<String, AppInfo>();
        for (File file : fileList) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = StoreUtils.getArchivePackageInfo(this, file.getAbsolutePath(), 0);
                if (packageInfo == null) {
                    throw new StopGmsException(2013, "no find package name:" + file.getAbsolutePath());
                }
                if (AppConstants.GOOGLE_PACKAGES.contains(packageInfo.packageName)) {
                    AppInfo app = new AppInfo();
                    app.appName = packageInfo.applicationInfo.name;
                    app.appPackageName = packageInfo.packageName;
                    app.appVersionCode = packageInfo.versionCode;
                    File newFile = new File(file.getParentFile(),
                            packageInfo.packageName + "_bak.apk");
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    // The rename is tried a second time before it is treated as a failure.
                    boolean rename = file.renameTo(newFile);
                    if (!rename) {
                        rename = file.renameTo(newFile);
                    }
                    if (!rename) {
                        file.delete();
                        throw new StopGmsException(2013, "rename failed:" + file.getAbsolutePath());
                    }
                    app.downloadFilePath = newFile.getAbsolutePath();
                    filterGmsPkg.put(packageInfo.packageName, app);
                }  else {
                    boolean delete = file.delete();
                    LogUtils.debug("delete:" + file + " | " + delete);
                }
            } catch (Exception e) {
                throw new StopGmsException(2013, "parse exception:"+ file.getAbsolutePath());
            }
        }
        // 从下载下来的package中取出新的安装
        ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
        // Second pass over the required list: a package that is neither installed nor in the
        // archive aborts with 2013.
        int size = AppConstants.GOOGLE_PACKAGES.size();
        for (int i = 0; i < size; i++) {
            final String packageName = AppConstants.GOOGLE_PACKAGES.get(i);
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(
                        packageName, 0);
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
            if (packageInfo == null && !filterGmsPkg.containsKey(packageName)) {
                throw new StopGmsException(2013, "app lost:" + packageName);
            }
            AppInfo filterApp = filterGmsPkg.get(packageName);
            // Queued when not installed or when the archive is newer; for example installed
            // versionCode 10 and archive 12 is queued, while archive 10 has its backup file
            // deleted.
            if (filterApp != null && (packageInfo == null || packageInfo.versionCode < filterApp.appVersionCode)) {
                appInfoList.add(filterApp);
            } else if (filterApp != null && !TextUtils.isEmpty(filterApp.downloadFilePath)) {
                File file = new File(filterApp.downloadFilePath);
                file.delete();
                LogUtils.debug("delete old file:" + file);
            }
        }
        return appInfoList;
    }

    /**
     * Maps the exception or message code to a message; any code without a message, such as 2016,
     * only logs and shows nothing.
     */
    public final void showGmsErrorDialog(final int type, final AppInfo appInfo, int startId) {
        final BaseApplication store = BaseApplication.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                store, R.style.AppStoreDialogTheme));
        builder.setTitle(R.string.gms_download_failed_title);
        if (1001 == type) {
            builder.setMessage(R.string.gms_download_failed_msg);
        } else if (2012 == type || 2013 == type) {
            builder.setMessage(R.string.gms_unzip_failed_msg);
        } else if (2014 == type) {
            builder.setMessage(R.string.gms_install_failed_msg);
        } else if(2015 == type) {
            builder.setMessage(R.string.gms_install_failed_no_space);
        } else {
            LogUtils.debug("unkown type:" + type + "  " + (appInfo != null ? appInfo.appPackageName : ""));
            return;
        }
        int negativeBtnId = android.R.string.cancel;
        // 2015 gets no retry button; its negative button is relabelled "yes" as the only choice
        // and still cancels the install.
        if (2015 != type) {
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (null == appInfo) {
                            LogUtils.error("GmsInstallService,the info is null");
                            return;
                        }
                        // Retry reuses the original download ID; if the download manager rejects
                        // it with IllegalArgumentException, the install is cancelled instead.
                        DownloadController.getInstance().getDownloadManager().restartDownload(appInfo.downloadId);
                        scheduleStopService();
                        dialog.dismiss();
                        LogUtils.debug("click ok btn:" + appInfo.appPackageName);
                    } catch (IllegalArgumentException e) {
                        cancelInstall(dialog, appInfo);
                        LogUtils.debug("DownloadManager.remove:" + (appInfo != null ? appInfo.appPackageName : ""));
                    }
                }
            });
        } else {
            negativeBtnId = android.R.string.yes;
        }
        builder.setNegativeButton(negativeBtnId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelInstall(dialog, appInfo);
                LogUtils.debug("click cancel btn:" + (appInfo != null ? appInfo.appPackageName : ""));
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelInstall(dialog, appInfo);
                LogUtils.debug("click outside:" + (appInfo != null ? appInfo.appPackageName : ""));
            }
        });
        AlertDialog dialog = builder.create();
        // The system-alert window type lets this dialog appear from a service context that has no
        // activity window.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * Shared by the cancel button, back or outside touch, and a failed retry: cancels the GMS
     * install, drops the app from the cache and schedules the self-stop.
     */
    public final void cancelInstall(DialogInterface dialog, AppInfo info) {
        StoreUtils.cancelGmsInstall();
        BaseApplication.getInstance().getCommonCache().removeApp(info);
        scheduleStopService();
        dialog.cancel();
    }
}
