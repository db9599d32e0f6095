/*
 * IntentService that routes download-related intent actions to the DownloadController singleton on
 * its worker thread. onHandleIntent marks the page state unfinished, switches on the action
 * string, and marks it finished afterwards. Start requests go through downloadApp, which reads an
 * AppInfo from the intent and applies the auto-download checks. Pause, continue, cancel and update
 * actions are handed to the controller with the intent or with no arguments.
 */
package com.mitara.common.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.download.DownloadController;
import app.util.StoreUtils;
import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;

public class AppsDownloadService extends IntentService {

	public AppsDownloadService() {
		// The string passed to super names the IntentService worker thread.
		super("com.mitara.appstore.AppsDownloadService");
	}

	public final void downloadApp(Intent intent) {
		if (intent == null)
			return;
		AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
		// Requests without an AppInfo, or with an empty package name, are dropped silently.
		if (info != null && !TextUtils.isEmpty(info.appPackageName)) {
			// mAllowMobile is false unless the intent sets the mobile extra to true.
			info.mAllowMobile = intent.getBooleanExtra("mobile", false);
			LogUtils.logMessage("downloadApp info.mallowMobile: " + info.mAllowMobile + ", info,isAutoDownload: "
					+ info.isAutoDownload + " packageName: " + info.appPackageName);
			Log.d("AppsDownloadService", "downloadApp info.mallowMobile: " + info.mAllowMobile + ", info,isAutoDownload: "
					+ info.isAutoDownload + " packageName: " + info.appPackageName);
			// Only auto downloads are checked: push reservations need
			// isBatteryEnoughForAutoUpdate, and other auto downloads need canAutoUpdate. Manual
			// requests skip both checks and always reach handleDownloadRequest.
			if (info.isAutoDownload) {
				if (info.mIsPushReservation && !StoreUtils.isBatteryEnoughForAutoUpdate()) {
					LogUtils.logMessage("stop reserve auto download:" + info.appPackageName);
					Log.d("AppsDownloadService", "stop reserve auto download:" + info.appPackageName);
					return;
				} else if (!info.mIsPushReservation && !StoreUtils.canAutoUpdate()) {
					LogUtils.logMessage("stop auto download:" + info.appPackageName);
					Log.d("AppsDownloadService", "stop auto download:" + info.appPackageName);
					return;
				}
			}
			DownloadController.getInstance().handleDownloadRequest(info);
		}
	}

	@Override
	public void onHandleIntent(Intent intent) {
		LogUtils.logMessage("Receiver Intent:" + intent);
		BaseApplication.trackPageState("AppsDownloadService", false);
		// A null intent or an empty action skips the switch, and unknown actions match no case; in
		// both cases only the page-state tracking runs.
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			switch (intent.getAction()) {
			case "appstore.intent.download.local":
			case "appstore.intent.download.other":
			case "appstore.intent.download.gms":
				downloadApp(intent);
				break;
			case "appstore.intent.download.next":
				DownloadController.getInstance().startPendingDownloads();
				break;
			case "appstore.intent.pause.local":
				DownloadController.getInstance().pauseDownloadTask(intent);
				break;
			case "appstore.intent.pause.other":
				DownloadController.getInstance().pauseDownloadFromIntent(intent);
				break;
			case "appstore.intent.continue.local":
			case "appstore.intent.continue.other":
				DownloadController.getInstance().continueDownload(intent);
				break;
			case "appstore.intent.cancel.local":
				DownloadController.getInstance().removeDownloadTask(intent);
				break;
			case "appstore.intent.cancel.other":
				DownloadController.getInstance().cancelDownloadTask(intent);
				break;
			case "appstore.intent.cancel.selected":
				DownloadController.getInstance().cancelDownloadList(intent);
				break;
			case "appstore.intent.cancel.auto.update":
				DownloadController.getInstance().cancelAutoUpdate(intent);
				break;
			case "appstore.intent.cancel.gms":
				DownloadController.getInstance().cancelGmsApps();
				break;
			case "appstore.intent.pause.update":
				DownloadController.getInstance().pauseUpdateApps();
				break;
			case "appstore.intent.download.update":
				DownloadController.getInstance().downloadUpdateApps(intent);
				break;
			}
		}
		// This runs after every branch, including the early returns in downloadApp, since those
		// only leave downloadApp.
		BaseApplication.trackPageState("AppsDownloadService", true);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
