/*
 * Handles system broadcasts for package install and removal, boot, DownloadManager completion and
 * screen unlock. Package changes are passed on to PackageAddAndRemoveService with the package
 * name, boot starts a background worker, and a finished download is re-sent as an explicit
 * broadcast to AppInstallReceiver carrying the download id.
 */
package com.mitara.appstore;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.store.helper.DownloadHelper;
import app.util.LogUtils;
import app.json.AutoUpdateUtils;

import com.mitara.appstore.download.receiver.AppInstallReceiver;
import com.mitara.common.BaseApplication;
import com.mitara.common.core.install.PackageAddAndRemoveService;

public class SystemBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseApplication.trackPageState("SystemBroadcastReceiver", false);
        LogUtils.logMessage("Receiver Intent:" + intent);
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) ||
                TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
            handlePackageChange(context, intent);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            AutoUpdateUtils.startBackgroundWorker(132, null, null);
        } else if (TextUtils.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, intent.getAction())) {
            handleDownloadComplete(context, intent);
        } else if (TextUtils.equals(Intent.ACTION_USER_PRESENT, intent.getAction())) {
            // Unlocking the device pauses auto-update.
            DownloadHelper.pauseAutoUpdate();
        }
        BaseApplication.trackPageState("SystemBroadcastReceiver", true);
    }

    public final void handlePackageChange(Context context, Intent intent) {
        // ADDED is always forwarded; REMOVED is forwarded only when it is not part of a replace.
        // Example: an update sends REMOVED with EXTRA_REPLACING true, which is skipped, then
        // ADDED, which is forwarded.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) ||
                !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Intent service = new Intent(context, PackageAddAndRemoveService.class);
            service.setAction(intent.getAction());
            // The data string has the form "package:com.example.app"; substring(8) drops the
            // 8-character "package:" prefix.
            service.putExtra("PackageName", intent.getDataString().substring(8));
            context.startService(service);
        } else {
            LogUtils.logMessage("package replace");
        }
    }

    public final void handleDownloadComplete(Context context, Intent intent) {
        try {
            // The class loader is set before any extra is read so that unparcelling uses this
            // app's classes; any exception from reading or sending is caught and logged, and then
            // no broadcast is sent.
            intent.setExtrasClassLoader(getClass().getClassLoader());
            // Defaults to -1 when the intent carries no download id, and that value is forwarded
            // unchanged.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Intent service = new Intent(BaseApplication.getInstance(), AppInstallReceiver.class);
            service.setAction("com.mitara.app.download_complete");
            service.putExtra("extra_download_id", downloadId);
            context.sendBroadcast(service);
        } catch (Exception e) {
            LogUtils.error("maybe receive attack: " + e.getMessage());
        }
    }
}
