/*
 * Handles the positive button of the system-app install dialog. It dismisses the dialog and starts
 * InstallRetryThread, so prepareInstall and its possible 500 ms sleep run off the UI thread.
 */
package com.mitara.appstore.download.service;

import android.content.DialogInterface;

import com.mitara.common.model.AppInfo;

public class InstallDialogListener implements DialogInterface.OnClickListener {
    public final AppsInstallService service;
    public final AppInfo info;
    public InstallDialogListener(AppsInstallService service, AppInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        (new InstallRetryThread(this)).start();
    }
}
