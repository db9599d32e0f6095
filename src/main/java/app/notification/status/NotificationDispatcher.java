/*
 * Routes app-store broadcasts into status-bar notification work. onBroadcast reads the intent
 * action and either acts at once or posts a message to a handler that runs on its own background
 * thread. NotificationHandler then calls back into checkUpdates, handleInstallResult or
 * NotificationHelper. checkUpdates and countDownloading read task lists from AppCacheManager, and
 * countDownloading also applies the filter built in the constructor. Each construction starts a
 * new handler thread; getInstance creates one dispatcher lazily and returns that same one
 * afterwards.
 */
package app.notification.status;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.filter.AndFilter;
import app.filter.AppFilters;
import app.filter.NotFilter;
import app.push.RecommendMessageTask;
import app.store.cache.AppCacheManager;
import app.util.LogUtils;
import app.util.UpdateNotifier;

import com.mitara.common.BaseApplication;
import com.mitara.common.data.AppFilter;
import com.mitara.common.model.AppInfo;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.myapplist.MyAppListData;

import java.util.List;

public class NotificationDispatcher {
    /**
     * Bound to the looper of the thread started in the constructor, so every message it receives
     * is handled on that thread rather than on the caller's.
     */
    public volatile NotificationHandler handler;
    public static volatile NotificationDispatcher instance;
    /**
     * Counts a task only when it passes the active list filter and is rejected by the source
     * filter.
     */
    public AppFilter appFilter;
    /**
     * Message.what values that NotificationHandler understands; onBroadcast posts each of them.
     */
    private static final int MSG_UPDATED_LIST = 1;

    private static final int MSG_INSTALL_RESULT = 4;
    private static final int MSG_DOWNLOADING_COUNT = 5;
    private static final int MSG_DOWNLOADING_FINISH = 6;

    public final class NotificationHandler extends Handler {
        public NotificationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Any other code is ignored.
            switch (message.what) {
                case MSG_UPDATED_LIST:
                    dispatchUpdateCheck(NotificationDispatcher.this);
                    return;
                case MSG_INSTALL_RESULT:
                    dispatchIntent(NotificationDispatcher.this, (Intent) message.obj);
                    return;
                case MSG_DOWNLOADING_COUNT:
                    // The count was boxed when onBroadcast posted it, so this unboxing never sees
                    // null.
                    int count = (Integer) message.obj;
                    NotificationHelper.getInstance().showDownloadCountNotification(count);
                    return;
                case MSG_DOWNLOADING_FINISH:
                    // A zero count in onBroadcast ends here, so the downloading notification is
                    // removed rather than shown with zero.
                    NotificationHelper.getInstance().cancelNotification(UpdateNotifier.downloadingTag);
                    return;
            }
        }
    }

    public NotificationDispatcher() {
        HandlerThread handlerThread = new HandlerThread("NotificationThread");
        // The thread must be started before getLooper is called; HandlerThread returns null for a
        // thread that is not alive.
        handlerThread.start();
        handler = new NotificationHandler(handlerThread.getLooper());
        appFilter = new AndFilter(MyAppListData.activeFilter(),
                new NotFilter(AppFilters.getSourceFilter()));
    }

    public static void dispatchUpdateCheck(NotificationDispatcher instance) {
        instance.checkUpdates();
    }

    public static NotificationDispatcher getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads. The inner check stops two threads that both saw null from creating two
        // dispatchers, and so two threads.
        if (instance == null) {
            synchronized (NotificationDispatcher.class) {
                if (instance == null) {
                    instance = new NotificationDispatcher();
                }
            }
        }
        return instance;
    }

    public void onBroadcast(Intent intent) {
        // Null intents and intents without an action are dropped silently.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            switch (action) {
                case "mitara.appstore.install.success":
                case "mitara.appstore.install.failed":
                case "mitara.appstore.download.failed":
                    // On devices flagged by isSpecialDevice the result is handled on the
                    // dispatcher thread. On other devices it runs synchronously on the caller's
                    // thread.
                    if (UpdateNotifier.isSpecialDevice()) {
                        Message message = handler.obtainMessage(MSG_INSTALL_RESULT);
                        message.obj = intent;
                        handler.sendMessage(message);
                    } else {
                        handleInstallResult(intent);
                    }
                    break;
                case "update_notification":
                    // Checking first collapses a burst of broadcasts into one pending update
                    // check.
                    if (!handler.hasMessages(MSG_UPDATED_LIST)) {
                        handler.sendEmptyMessage(MSG_UPDATED_LIST);
                    }
                    break;
                case "mitara.appstore.download.downloading":
                    // Counted on the calling thread, so the value posted is a snapshot taken when
                    // the broadcast arrived.
                    int downloadingCount = countDownloading();
                    if (downloadingCount == 0) {
                        // Only one removal is queued, however many zero-count broadcasts arrive
                        // before it runs.
                        if (handler.hasMessages(MSG_DOWNLOADING_FINISH)) return;
                        handler.sendEmptyMessage(MSG_DOWNLOADING_FINISH);
                        return;
                    }
                    // Skips queuing when a message with this same count is already waiting.
                    // Handler compares the object by reference, and autoboxing reuses Integer
                    // objects for small values such as 3, so equal small counts match.
                    if (handler.hasMessages(MSG_DOWNLOADING_COUNT, downloadingCount)) {
                        return;
                    }
                    handler.sendMessage(handler.obtainMessage(
                            MSG_DOWNLOADING_COUNT, downloadingCount));
                    break;
            }
        }
    }

    public static void dispatchIntent(NotificationDispatcher instance, Intent intent) {
        instance.handleInstallResult(intent);
    }

    public final int countDownloading() {
        int downloadingCount = 0;
        // Tasks come from the cache under the "DOWNLOAD" key. For example, five tasks of which two
        // fail the filter give a count of 3.
        List<AppInfo> tasks = AppCacheManager.getInstance().getTasksByPackage("DOWNLOAD");
        for (AppInfo appInfo : tasks) {
            if (appFilter.filter(appInfo)) {
                downloadingCount++;
            }
        }
        return downloadingCount;
    }

    public final void handleInstallResult(Intent intent) {
        // Expects a serialized AppInfo in "download_info" and, for failures, an "error_code"
        // extra.
        AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
        if (TextUtils.equals(intent.getAction(), "mitara.appstore.install.success")) {
            NotificationHelper.getInstance().notifyUpdated(info);
            // The recommendation fetch needs both a push reservation on the app and a logged-in
            // account. Otherwise a success only posts the updated notification.
            if (info.mIsPushReservation &&
                    AccountDataCache.getInstance().isLogin()) {
                new RecommendMessageTask(BaseApplication.getInstance())
                        .fetchByUrl(info.appPackageName, info.appName);
            }
            return;
        }
        // A missing "error_code" extra becomes -1.
        int errorCode = intent.getIntExtra("error_code", -1);
        if (TextUtils.equals(intent.getAction(), "mitara.appstore.install.failed")) {
            NotificationHelper.getInstance().notifyInstallFailed(info, errorCode);
            return;
        }
        // Reached for download-failed broadcasts and for any action other than the two install
        // results. The kind of notification depends on where the app came from: appSource "backup"
        // goes to notifyDownloadError, and "gms" goes to showFailedNotification.
        if ("local".equals(info.appSource)
                || "gloable_search".equals(info.appSource)
                || "sys_app_force".equals(info.appSource)
                || "sys_app_default".equals(info.appSource)) {
            NotificationHelper.getInstance().notifyInstallError(info, errorCode);
        } else if ("other".equals(info.appSource)
                || "backup".equals(info.appSource)) {
            NotificationHelper.getInstance().notifyDownloadError(info, errorCode);
        } else if ("gms".equals(info.appSource)) {
            NotificationHelper.getInstance().showFailedNotification(info, errorCode);
        } else {
            // An unrecognised source gets only a log line and no notification.
            LogUtils.info("umkown appSource:" + info.appSource);
        }
    }

    public final void checkUpdates() {
        List<AppInfo> updateApps = AppCacheManager.getInstance()
                .getTasksByPackage("UPDATE");
        // A null or empty list cancels the update notification instead of showing an empty list.
        if (updateApps != null && updateApps.size() > 0) {
            NotificationHelper.getInstance().showUpdateList(updateApps);
        } else {
            NotificationHelper.getInstance().cancelUpdateNotification(false);
        }
    }
}
