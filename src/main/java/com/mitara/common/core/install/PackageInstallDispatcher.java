/*
 * Runs a background thread that takes apps from a blocking queue one at a time and installs each
 * downloaded file through an Android PackageInstaller session, committing with a PendingIntent
 * that broadcasts the result back to this app. An inner BroadcastReceiver matches that status
 * broadcast to the pending AppInfo by package name, logs failures and passes the status to the
 * listener. It then notifies the dispatcher's monitor. After each commit the run loop waits on
 * that monitor for up to three minutes, so installs run one after another. requestStop sets a flag
 * and interrupts the thread so a blocked take, wait or sleep ends.
 */
package com.mitara.common.core.install;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.util.LogUtils;
import app.util.Md5Utils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.toolbox.DeviceType;

import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;

import rx.Observable;
import rx.Subscriber;

/**
 * Installation Thread
 */
public class PackageInstallDispatcher extends Thread {
    /**
     * Shared with whoever enqueues apps; take() blocks this thread until one arrives, and an empty
     * queue is what lets the receiver be unregistered.
     */
    public BlockingQueue<AppInfo> installQueue = null;
    /**
     * May be null; invoked on an io thread from a status broadcast, or on this thread with -115
     * when an install step throws.
     */
    public PackageInstallListener listener;
    /**
     * Volatile so a flag set by requestStop on another thread is seen both by the loop condition
     * and by the catch block.
     */
    public volatile boolean stopRequested = false;

    public interface PackageInstallListener {
        void onInstallFinished(AppInfo info, int installResult);
    }

    public PackageInstallDispatcher(BlockingQueue<AppInfo> queue, PackageInstallListener listener) {
        installQueue = queue;
        this.listener = listener;
    }

    /**
     * Maps package name to AppInfo for installs committed but not yet finished; the synchronized
     * accessors guard the map because broadcast handling runs on an io thread while run() adds and
     * removes entries.
     */
    public class InstallStatusReceiver extends BroadcastReceiver {
        public ArrayMap<String, AppInfo> pendingInfos = new ArrayMap<>();
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The handling runs on Schedulers.io(), off the thread that delivers
            // broadcasts.
            Observable.create((Observable.OnSubscribe<Intent>) subscriber -> {
                try {
                    // Intents with any other action are ignored, but the finally below still wakes
                    // the install thread.
                    if (TextUtils.equals("com.draberen.common.ACTION_INSTALL_STATUS", intent.getAction())) {
                        // A missing extra yields -99, which is not 1 and so is logged as a failure
                        // and passed on like any other status.
                        final int status = intent.getIntExtra("android.content.pm.extra.LEGACY_STATUS", -99);
                        String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
                        final AppInfo info = findInfo(packageName);
                        if (info != null) {
                            // legacy status 1 means the install succeeded
                            if (status != 1) {
                                StringBuilder logBuilder = new StringBuilder();
                                logBuilder.append("install failed: ["
                                        + packageName + "]/[" + info.appPackageName + "]returnCode = " + status);
                                try {
                                    logBuilder.append("[url:" + info.appDownloadUrl + "]");
                                    logBuilder.append("[path:" + info.downloadFilePath + "]");
                                    // Hashing can throw if the file is gone; the catch appends the
                                    // message so the log line is still written.
                                    logBuilder.append("[Md5:" + Md5Utils.md5File(new File(info.downloadFilePath)) + "]");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    logBuilder.append("[exception:" + e.getMessage() + "]");
                                }
                                LogUtils.logMessage(logBuilder.toString());
                            }
                            if (listener != null) {
                                listener.onInstallFinished(info, status);
                            }
                        } else {
                            // No listener call happens here, but the finally still wakes the
                            // waiting thread.
                            LogUtils.logMessage("app info miss:" + packageName + ", return code = " + status);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logMessage(e.getMessage());
                } finally {
                    // wake the install thread waiting for this result
                    synchronized (PackageInstallDispatcher.this) {
                        // Must hold the same lock run() waits on; calling notifyAll without it
                        // would throw IllegalMonitorStateException.
                        PackageInstallDispatcher.this.notifyAll();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe();
        }

        /**
         * Keyed by package name, so a second entry for the same package replaces the first.
         */
        public final synchronized void addInfo(AppInfo appInfo) {
            pendingInfos.put(appInfo.appPackageName, appInfo);
        }

        public final synchronized void removeInfo(AppInfo appInfo) {
            pendingInfos.remove(appInfo.appPackageName);
        }

        /**
         * With a non-empty name this is a direct lookup. With a null or empty name it returns the
         * first pending entry, but only on DeviceType.U1 or when exactly one is pending; for
         * example, two pending entries on another device give null.
         */
        public final synchronized AppInfo findInfo(String packageName) {
            AppInfo appInfo = null;
            if (TextUtils.isEmpty(packageName)) {
                if (DeviceType.isOneOf(DeviceType.U1) || pendingInfos.size() == 1) {
                    for (AppInfo info : pendingInfos.values()) {
                        appInfo = info;
                        LogUtils.logMessage("find app:" + packageName);
                        break;
                    }
                }
            } else {
                appInfo = pendingInfos.get(packageName);
            }
            return appInfo;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void run() {
        AppInfo info = null;
        InstallStatusReceiver receiver = null;
        while (!stopRequested) {
            try {
                // requestStop's interrupt makes this throw InterruptedException, which the catch
                // turns into a return.
                info = installQueue.take();
                // on U1 a new receiver is registered for every install
                if (DeviceType.isOneOf(DeviceType.U1) || receiver == null) {
                    receiver = new InstallStatusReceiver();
                    IntentFilter installFilter = new IntentFilter("com.draberen.common.ACTION_INSTALL_STATUS");
                    // Registered before the commit below, so a receiver exists when the status
                    // broadcast arrives.
                    BaseApplication.getInstance().registerReceiver(receiver, installFilter);
                }
                // Added before commit so findInfo can match the broadcast to this app.
                receiver.addInfo(info);
                LogUtils.logMessage("installing begin packageName =" + info.appPackageName + ",path:" + info.downloadFilePath + ", isAutoDownload: " + info.isAutoDownload);
                PackageInstaller packageInstaller = BaseApplication.getInstance().getPackageManager().getPackageInstaller();
                PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                // Per-app install flags are ORed into the session's full-install params.
                params.installFlags |= info.mInstallFlag;
                int sessionId = packageInstaller.createSession(params);
                PackageInstaller.Session session = packageInstaller.openSession(sessionId);
                streamPackageToSession(session, info.downloadFilePath, info.appPackageName);
                Intent intent = new Intent("com.draberen.common.ACTION_INSTALL_STATUS");
                // Targeting this app's own package lets the system's status broadcast reach the
                // receiver registered above.
                intent.setPackage(BaseApplication.getInstance().getPackageName());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApplication.getInstance(),
                        0, intent, PendingIntent.FLAG_ONE_SHOT);
                // commit returns at once; the outcome arrives later through the broadcast.
                session.commit(pendingIntent.getIntentSender());
                LogUtils.logMessage("waiting for installing " + info.appPackageName);
                synchronized (this) {
                    // Waits at most 180000 ms (3 * 60 * 1000). It returns early on the receiver's
                    // notifyAll; on timeout no listener call is made for this install.
                    this.wait(3 * 60 * 1000);
                }
                // Auto-downloaded installs pause another 60 s before the next take.
                if (info.isAutoDownload) {
                    LogUtils.logMessage("sleep 60s to install next," + info.appPackageName);
                    Thread.sleep(60000);
                }
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
                // On a stop the finally still runs first and, since stopRequested is true,
                // unregisters the receiver.
                if (stopRequested) {
                    return;
                }
                if (listener != null) {
                    // Any other failure, such as session creation or commit throwing, is reported
                    // with -115.
                    listener.onInstallFinished(info, -115);
                }
            } finally {
                if (receiver != null) {
                    if (info != null) {
                        // Once removed, a late broadcast for this package finds no match and is
                        // only logged.
                        receiver.removeInfo(info);
                        LogUtils.logMessage("installing finish," + info.appPackageName);
                    }
                    // The receiver is unregistered once the queue is empty, on stop, or on U1, and
                    // the next take() registers a fresh one.
                    if (installQueue.size() == 0 || stopRequested || DeviceType.isOneOf(DeviceType.U1)) {
                        BaseApplication.getInstance().unregisterReceiver(receiver);
                        receiver = null;
                    }
                }
            }
        }
        LogUtils.logMessage("exit install thread,size:" + installQueue.size());
    }

    /**
     * Copies the file at path into the session under the name packageName in 64 KiB chunks, then
     * fsyncs before the streams are closed.
     */
    public final void streamPackageToSession(PackageInstaller.Session session, String path, String packageName) throws RemoteException {
        File file = new File(path);
        // A path that is not a regular file returns without writing anything.
        if (!file.isFile()) {
            return;
        }
        long sizeBytes = file.length();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(path);
            // The full file length is declared up front, starting at offset 0.
            out = session.openWrite(packageName, 0, sizeBytes);
            long lengthOfWrite = 0;
            int total = 0;
            byte[] buffer = new byte[64 * 1024];
            while ((lengthOfWrite = in.read(buffer)) != -1) {
                total += lengthOfWrite;
                out.write(buffer, 0, (int) lengthOfWrite);
            }
            session.fsync(out);
            System.out.println("Success: streamed " + total + " bytes");
        } catch (IOException e) {
            // Write errors are logged and not rethrown, so run() still goes on to commit.
            LogUtils.logMessage("Error: failed to write; " + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (session != null) {
                    session.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call from another thread; the interrupt ends a blocked take, wait or sleep so the loop sees
     * the flag without waiting for the next item or the timeout.
     */
    public void requestStop() {
        stopRequested = true;
        interrupt();
    }
}
