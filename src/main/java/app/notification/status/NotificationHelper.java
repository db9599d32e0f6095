/*
 * Builds and posts the app store's status-bar notifications on top of UpdateNotifier. It overrides
 * the base class's methods for pending intents, notification ids, the group key and the download
 * service intent. It also offers the entry points that NotificationDispatcher calls, most of which
 * pass an action code, an AppInfo and an error code to the inherited handleAction. A few
 * notifications are built here directly, with Notification.Builder or notifyWithIcon. getInstance
 * lazily creates one shared helper.
 */
package app.notification.status;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.push.PushEntity;
import app.util.UpdateNotifier;

import com.mitara.appstore.AppStoreGlobalReceiver;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.BaseApplication;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;

import im.quar.autolayout.R;

import java.util.List;

public class NotificationHelper extends UpdateNotifier {
    /**
     * Not volatile; getInstance is synchronized, so every reader goes through the class lock.
     */
    public static NotificationHelper instance;
    /**
     * Used both as the update notification id and as the request code of the two update pending
     * intents.
     */
    public int notificationId = 1000;

    public NotificationHelper() {
        // Fills the notificationManager field inherited from UpdateNotifier, which
        // onDownloadCancelled posts through.
        this.notificationManager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void showRecommendNotification(PushEntity pushInfo, String tag) {
        // When the push names an app, the second title and subtitle are shown instead of the main
        // ones.
        String title = pushInfo.hasAppInfo() ? pushInfo.getSecondTitle() : pushInfo.getTitle();
        String content = pushInfo.hasAppInfo() ? pushInfo.getSecondSubtitle() : pushInfo.getSubtitle();
        Intent intent = new Intent("mitara.appstore.recommend.app.action");
        intent.setPackage("com.mitara.appstore");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Replaces the action given to the constructor, so this is the action the intent carries.
        intent.setAction("mitara.appstore.recommend.app.detail.internal");
        // With a push id, the intent targets MainActivity explicitly as a gift. Without one it
        // names no class, resolves by action within the package, and carries the app package and
        // where the tap came from.
        if (pushInfo.hasPushId()) {
            intent.setClass(BaseApplication.getInstance(), MainActivity.class);
            intent.putExtra("type", "gift");
        } else {
            intent.putExtra("type", "other");
            intent.putExtra("pkg", pushInfo.getPackageName());
            intent.putExtra("from_package", BaseApplication.getInstance().getPackageName());
            intent.putExtra("from_position", "source_position_notification");
        }
        showIntentNotification(title, content, tag, pushInfo.getIconUrl(), intent);
    }

    /**
     * Each of these notify methods forwards a fixed action code to handleAction; a success passes
     * error code 0.
     */
    public void notifyUpdated(AppInfo info) {
        handleAction(11, info, 0);
    }

    public void notifyInstallError(AppInfo info, int errorCode) {
        handleAction(13, info, errorCode);
    }

    public void notifyDownloadError(AppInfo info, int errorCode) {
        handleAction(14, info, errorCode);
    }

    public void notifyInstallFailed(AppInfo info, int errorCode) {
        handleAction(12, info, errorCode);
    }

    @Override
    public PendingIntent getUpdateButtonIntent() {
        Intent intent = new Intent();
        intent.setPackage("com.mitara.appstore");
        intent.setClass(BaseApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("mitara.appstore.recommend.app.detail.internal.update_all");
        intent.putExtra("type", "update");
        intent.putExtra("is_update_all_apps", true);
        // Shares request code notificationId with getContentIntent. PendingIntent matching
        // compares the action but not the extras, so the two different actions keep the intents
        // apart, and FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        return PendingIntent.getActivity(BaseApplication.getInstance(), notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getContentIntent() {
        Intent intent = new Intent();
        intent.setPackage("com.mitara.appstore");
        intent.setClass(BaseApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("mitara.appstore.recommend.app.detail.internal");
        intent.putExtra("type", "update");
        intent.putExtra("is_update_all_apps", false);
        return PendingIntent.getActivity(BaseApplication.getInstance(), notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int getUpdateNotificationId() {
        // Differs from getNotificationId, which returns 1.
        return notificationId;
    }

    @Override
    public void onDownloadCancelled() {
        Context context = BaseApplication.getInstance();
        // Tapping this notification sends a broadcast to AppStoreGlobalReceiver rather than
        // opening an activity.
        Intent intent = new Intent(context, AppStoreGlobalReceiver.class);
        intent.setAction("com.mitara.appstore.clean_up_storage");
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.storage_full))
                .setContentIntent(contentIntent)
                .setTicker(context.getString(R.string.storage_full))
                .setSmallIcon(R.drawable.com_mitara_appstore_notify_icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.com_mitara_appstore_notify_icon));
        // Uses a separate class with the same simple name, in app.util, to attach the notification
        // channel before the build.
        new app.util.NotificationHelper().setupChannel(builder);
        Notification notificationDownloadCancelled = builder.build();
        // Auto-cancel removes the notification once it is tapped.
        notificationDownloadCancelled.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted under tag "18" and id 0, so a second call replaces the first instead of stacking.
        notificationManager.notify("18", 0, notificationDownloadCancelled);
    }

    @Override
    public void onUpdateAllRequested() {
        Intent intent = new Intent("com.mitara.appstore.full_storage").setClass(
                BaseApplication.getInstance(), AppStoreGlobalReceiver.class);
        // Request code 12 and its own action keep this broadcast apart from the one built in
        // onDownloadCancelled, which uses request code 0.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApplication.getInstance(),
                12, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyWithIcon("show_disk_full", null, R.drawable.appstore_icon,
                BaseApplication.getInstance().getString(R.string.storage_below),
                BaseApplication.getInstance().getString(R.string.storage_below_desc), pendingIntent);
    }

    public void showUpdateAllNotification() {
        // No single app is involved, so info is null and the error code is 0.
        handleAction(10, null, 0);
    }

    public void showFailedNotification(AppInfo info, int errorCode) {
        handleAction(15, info, errorCode);
    }

    public void showDownloadCountNotification(int count) {
        Intent intent = new Intent(BaseApplication.getInstance(), MainActivity.class)
                .setAction("com.mitara.common.my")
                .putExtra("fragment_tag", "main")
                .putExtra("show_list", 1);
        // The launch intent goes inside the extras bundle together with the count, for
        // handleActionWithExtras.
        Bundle extras = new Bundle();
        extras.putParcelable("intent", intent);
        extras.putInt("download_count", count);
        handleActionWithExtras(17, null, 0, extras);

    }

    public void showUpdateList(List<AppInfo> updateApps) {
        showUpdateNotification(updateApps);
    }

    @Override
    public Intent newServiceIntent() {
        return new Intent(BaseApplication.getInstance(), AppsDownloadService.class);
    }

    @Override
    public String getGroupKey() {
        // The group key is the store's package name.
        return "com.mitara.appstore";
    }

    @Override
    public int getNotificationId() {
        return 1;
    }
}
