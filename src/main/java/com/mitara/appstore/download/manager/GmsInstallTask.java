/*
 * Runs on the main thread after installGMS has checked the MD5. It first clears the GMS download
 * task, then shows a themed confirmation dialog whose listeners install, delete on the cancel
 * button, or delete on dismissal. Because the dialog is built from the application context, its
 * window is set to the system alert type before show.
 */
package com.mitara.appstore.download.manager;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.mitara.appstore.R;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;

public class GmsInstallTask implements Runnable {
    public final AppsInstallManager manager;
    public final AppInfo info;

    public GmsInstallTask(AppsInstallManager manager, AppInfo appInfo) {
        this.manager = manager;
        this.info = appInfo;
    }

    @Override
    public void run() {
        manager.cancelAllAboutGmsTask(this.info);

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(BaseApplication.getInstance(),
                R.style.alertDialogWhite_1);

        AlertDialog alertDialog = new AlertDialog.Builder(contextThemeWrapper).setTitle(R.string.install)
                .setMessage(R.string.install_msg)
                .setPositiveButton(android.R.string.yes, new GmsInstallClickListener(this))
                .setNegativeButton(android.R.string.cancel, new GmsDeleteClickListener(this))
                .setOnCancelListener(new GmsCancelListener(this))
                .create();

        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }
}
