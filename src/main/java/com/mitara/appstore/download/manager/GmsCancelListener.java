/*
 * Handles the GMS install dialog being cancelled, for instance with the back key. It deletes the
 * downloaded APK when the task's path is non-empty and the file exists, then tells StoreUtils to
 * cancel the GMS install.
 */
package com.mitara.appstore.download.manager;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.util.LogUtils;
import app.util.StoreUtils;

import java.io.File;

public class GmsCancelListener implements DialogInterface.OnCancelListener {
    public final GmsInstallTask task;

    public GmsCancelListener(GmsInstallTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        File apkFile;
        if (!TextUtils.isEmpty(task.info.downloadFilePath)) {
            apkFile = new File(task.info.downloadFilePath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }

        StoreUtils.cancelGmsInstall();
        LogUtils.info("GMS file delete from back");
    }
}
