/*
 * Runnable that, when StoreUtils reports network type 1 or 2, reads the apps marked deleted from
 * the local database, logs each one, and passes the whole list to
 * AutoUpdateUtils.deleteRemoteHistory in a single call.
 */
package app.network;

import android.content.Context;

import app.util.LogUtils;
import app.util.StoreUtils;
import app.store.db.AppDbUtils;
import app.json.AutoUpdateUtils;

import com.mitara.common.model.AppInfo;

import java.util.ArrayList;

public class UploadDeletedAppsTask implements Runnable {
    public Context context;

    public UploadDeletedAppsTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        int networkType = StoreUtils.getNetworkType();
        // On any other network type the task returns without touching the database.
        if (networkType == 2 || networkType == 1) {
            ArrayList<AppInfo> myApps = AppDbUtils.getDeletedMyApps(context);
            // A null or empty list skips the remote call.
            if (myApps != null && myApps.size() > 0) {
                // sync the data which mark deleted to server
                for (AppInfo appInfo : myApps) {
                    LogUtils.debug(" check the app that mark deleted , will sync to server : " + appInfo);
                }
                AutoUpdateUtils.deleteRemoteHistory(context,myApps);
            }
        }
    }
}
