/*
 * Confirms the GMS install by passing the task's file path to installGmsTask, which broadcasts it
 * for installation.
 */
package com.mitara.appstore.download.manager;

import android.content.DialogInterface;

public class GmsInstallClickListener implements DialogInterface.OnClickListener {
    public final GmsInstallTask task;

    public GmsInstallClickListener(GmsInstallTask gmsInstallTask) {
        this.task = gmsInstallTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.manager.installGmsTask(this.task.info.downloadFilePath);
    }
}
