/*
 * Runs when the dialog's cancel button is pressed: deletes the task's downloaded APK if a path is
 * set and the file exists, then cancels the GMS install. These are the same steps
 * GmsCancelListener takes for a dismissed dialog.
 */
package com.mitara.appstore.download.manager;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.util.LogUtils;
import app.util.StoreUtils;

import java.io.File;

public class GmsDeleteClickListener implements DialogInterface.OnClickListener {
    public final GmsInstallTask task;

    public GmsDeleteClickListener(GmsInstallTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File apkFile;
        if (!TextUtils.isEmpty(task.info.downloadFilePath)) {
            apkFile = new File(task.info.downloadFilePath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }

        StoreUtils.cancelGmsInstall();
        LogUtils.info("GMS file delete from cancle");
    }
}
