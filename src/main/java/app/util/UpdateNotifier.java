/*
 * Builds, posts and cancels the store's status-bar notifications for available updates, ongoing
 * downloads, download and install failures, finished tasks and signature problems. Ids, the group
 * key, click intents and two callbacks are left to subclasses. handleActionWithExtras dispatches a
 * numeric download state to one of the show methods, which build text from string resources and an
 * icon from loadAppIcon, then hand off to notifyWithIcon. Per-app notifications share
 * getNotificationId() and are told apart by tag, usually the package name. On the device types
 * listed in isSpecialDevice they are grouped under a summary tagged with getGroupKey(); elsewhere
 * they use a custom RemoteViews layout. The notificationManager field and the startTimes map are
 * state shared by these methods.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RemoteViews;

import app.store.common.network.cache.BitmapCache;
import app.store.helper.BitmapUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.toolbox.DeviceType;
import com.mitara.common.utils.ReflectTool;

import java.lang.reflect.Method;
import java.util.List;

public abstract class UpdateNotifier {

    /**
     * Holds the first-post time of the downloading notification under downloadingTag, so every
     * refresh keeps the same when value. cancelNotification clears it when called with an empty
     * name or with downloadingTag.
     */
    public final ArrayMap<String, Long> startTimes = new ArrayMap<>();
    /**
     * Tag of the ongoing downloading notification; the suffix keeps it apart from the plain
     * package-name tags of per-app notifications.
     */
    public static final String downloadingTag = BaseApplication.getInstance().getPackageName() +
            ".notification.downloading";
    /**
     * With a package name, cancels that app's tagged notification, and also the group summary when
     * this is the only child left under it. With null or empty, cancels the untagged update-list
     * notification instead. Any exception is logged and swallowed.
     */
    public void cancelNotification(String packageName) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                if (isGroupNotificationShown(packageName)) {
                    notificationManager.cancel(getGroupKey(), getNotificationId());
                }
                notificationManager.cancel(packageName, getNotificationId());
            } else {
                notificationManager.cancel(getUpdateNotificationId());
            }

            // Resetting the start time here makes the next showDownloadingNotification record a
            // fresh time instead of reusing the old one.
            if (TextUtils.isEmpty(packageName) || packageName.equals(downloadingTag)) {
                startTimes.remove(downloadingTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logMessage("cancelNotification " + packageName + " reason: " + e.toString());
        }

    }

    /**
     * Counts active notifications whose group is getGroupKey() and returns true only when exactly
     * two are present and one is tagged packageName, that is, the summary plus this app's child.
     * With three in the group it returns false, so cancelling one child keeps the summary for the
     * others. Any failure of the reflective lookup yields false.
     */
    public final boolean isGroupNotificationShown(String packageName) {
        try {
            StatusBarNotification[] notifications = ReflectTool.getActiveNotifications(
                    notificationManager);
            int group = 0;
            boolean isInclude = false;
            if (notifications != null && notifications.length > 0) {
                for (int i = 0; i < notifications.length; i++) {
                    Notification current = notifications[i].getNotification();
                    String key = current.getGroup();
                    if (getGroupKey().equals(key)) {
                        group++;
                        if (!isInclude && packageName.equals(notifications[i].getTag())) {
                            isInclude = true;
                        }
                    }
                }
            }
            if (group == 2 && isInclude) {
                return true;
            }
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }

    /**
     * Posts the update-list notification only when the list is non-empty, the user setting allows
     * it and StoreUtils reports the download window; otherwise it only logs.
     */
    public void showUpdateNotification(List<AppInfo> list) {
        if (list == null || list.size() == 0) {
            LogUtils.debug("no update apps and not not notification");
            return;
        }

        if (!AppSettings.isShowUpdateNotification(
                BaseApplication.getInstance())) {
            LogUtils.debug("the notification update is closed");
            return;
        }
        if (!StoreUtils.isInDownloadWindow()) {
            LogUtils.debug("An inappropriate time");
            return;
        }
        Notification notification = buildUpdateNotification(list);
        if (notification != null) {
            // Cancelling first makes the notification get posted afresh rather than updated in
            // place.
            notificationManager.cancel(getUpdateNotificationId());
            notificationManager.notify(getUpdateNotificationId(), notification);
        }
    }

    /**
     * The _16 suffix keeps this notice apart from the same app's other tagged notification, since
     * both use getNotificationId(). The ticker string becomes the title and the message becomes
     * the subtext.
     */
    public final void showSignatureNotification(String packageName) {
        final String ticker = BaseApplication.getInstance().getString(R.string.notify_signature_ticker);
        final String text = BaseApplication.getInstance().getString(R.string.notify_signature_content,
                packageName);
        notifyWithIcon(packageName + "_16", null, R.drawable.stat_sys_download_done,
                ticker, text, null);
    }


    /**
     * Nothing in this class assigns it; it must be set before any method that posts or cancels a
     * notification.
     */
    public NotificationManager notificationManager;


    /**
     * Returns null for null or empty input. Otherwise it cuts the name to its first 18 characters
     * plus "..." only when isNameTooLong holds, so a 25-character name becomes 21 characters.
     */
    public String abbreviateName(final String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!isNameTooLong(name)) {
                return name;
            } else {
                return name.substring(0, 18) + "...";
            }
        }
        return null;
    }

    /**
     * Codes 701 and -4 get dedicated strings, -7 uses failed_task2 with only the app name, and any
     * other code is passed as a second format argument.
     */
    public String getFailedTaskMessage(final String appName, final int errorCode) {
        switch (errorCode) {
            case 701:
                return BaseApplication.getInstance().getString(R.string.update_failed_file_no_find,
                        appName);
            case -4:
                return BaseApplication.getInstance().getString(R.string.update_failed_no_enough_space,
                        appName);
            case -7:
                return BaseApplication.getInstance().getString(R.string.failed_task2, appName);
            default:
                return BaseApplication.getInstance().getString(R.string.failed_task2, appName, errorCode);
        }
    }

    public void cancelNotificationById(String tag, int id) {
        notificationManager.cancel(tag, id);
    }

    /**
     * True only when the name exceeds 18 characters on a device accepted by the StoreUtils device
     * check whose OS version is older than 7.0.0. name must be non-null.
     */
    public final boolean isNameTooLong(String name) {
        return name.length() > 18 && StoreUtils.isSmartisanDevice() && !StoreUtils.isVersionNotOlder
                ("7.0.0", StoreUtils.getOsVersion(false));

    }

    /**
     * After cancelling the update-list notification, optionally collapses the notification shade
     * through the system statusbar service.
     */
    public void cancelUpdateNotification(boolean collapsePanel) {
        notificationManager.cancel(getUpdateNotificationId());
        if (collapsePanel) {
            StatusBarManager statusBarManager = (StatusBarManager)BaseApplication.getInstance().getSystemService
                    ("statusbar");
            statusBarManager.collapsePanels();
        }
    }

    /**
     * Used as the notification group, as the tag of the group summary, and as the package whose
     * launch intent the summary opens.
     */
    public abstract String getGroupKey();

    /**
     * -4 and 701 get dedicated strings; other codes are formatted into the try-again message
     * together with the app name.
     */
    public String getInstallFailedMessage(final String appName, final int errorCode) {
        switch (errorCode) {
            case -4:
                return BaseApplication.getInstance().getString(R.string.install_failed_no_enough_space,
                        appName);

            case 701:
                return BaseApplication.getInstance().getString(R.string.install_failed_file_no_find,
                        appName);

            default:
                return BaseApplication.getInstance().getString(R.string.install_failed_try_again, appName,
                        errorCode);

        }
    }

    /**
     * Id of the untagged update-list notification, used for both posting and cancelling it.
     */
    public abstract int getUpdateNotificationId();

    /**
     * The content text is the joined names shortened by abbreviateName, and the update action
     * button has no label; only its icon differs by device type. list must be non-null because its
     * size is read directly.
     */
    public Notification buildUpdateNotification(List<AppInfo> list) {
        final Notification.Builder builder = new Notification.Builder(BaseApplication.getInstance());
        builder.setAutoCancel(true);
        builder.setContentTitle(getUpdateTitle(list.size()));
        builder.setSmallIcon(R.drawable.icon_store_launcher);
        builder.setContentText(abbreviateName(joinAppNames(list)));
        builder.setContentIntent(getContentIntent());
        builder.setStyle(ReflectTool.getSmartisanButtonStyle(BaseApplication.getInstance
                ()));
        builder.setShowWhen(false);

        if (DeviceType.is(DeviceType.DELTA)) {
            builder.addAction(R.drawable.notification_update_btn_selector_delta, null,
                    getUpdateButtonIntent());
        } else {
            builder.addAction(R.drawable.notification_update_btn_selector, null,
                    getUpdateButtonIntent());
        }
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.setupChannel(builder);
        return builder.build();
    }

    /**
     * Short hint shown under failure messages; 1004 and 1008 share one string, and any unlisted
     * code falls back to the retry hint.
     */
    public final String getDownloadFailedHint(int errorCode) {
        switch (errorCode) {
            case 1:
                return BaseApplication.getInstance().getString(R.string.download_failed_package_error);
            case 4:
                return BaseApplication.getInstance().getString(R.string.download_failed_package_null);
            case 1004:
            case 1008:
                return BaseApplication.getInstance().getString(R.string.download_failed_data_error);
            case -7:
                return BaseApplication.getInstance().getString(R.string.update_failed_sign_content);
            case -26:
                return BaseApplication.getInstance().getString(R.string.download_failed_target_sdk_down);
            default:
                return BaseApplication.getInstance().getString(R.string.click_for_retry);
        }
    }

    /**
     * Joins names with "、", so [A, B, C] gives "A、B、C", and an empty or null list gives null. The
     * separator is added only once the builder is non-empty, so leading empty names add no
     * separator.
     */
    public String joinAppNames(List<AppInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (AppInfo appInfo : list) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("、");
            }
            sb.append(appInfo.appName);
        }
        return sb.toString();
    }

    /**
     * 199, 198 and 701 map to dedicated strings; other codes are formatted into the retry message
     * together with the app name.
     */
    public String getDownloadFailedMessage(final String appName, final int errorCode) {
        switch (errorCode) {
            case 199:
                return BaseApplication.getInstance().getString(R.string.download_failed_no_sdcard, appName);

            case 198:
                return BaseApplication.getInstance().getString(R.string.download_failed_no_enough_sdcard,
                        appName);

            case 701:
                return BaseApplication.getInstance().getString(R.string.install_failed_file_no_find,
                        appName);
            default:
                return BaseApplication.getInstance().getString(R.string.download_failed_try_again,
                        appName, errorCode);
        }
    }


    /**
     * Opens the package named by getGroupKey() and returns null when that package has no launch
     * activity. Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one
     * PendingIntent.
     */
    public final PendingIntent getLaunchPendingIntent() {

        final Context context = BaseApplication.getInstance();
        final PackageManager pm = context.getPackageManager();
        final Intent openIntent = pm.getLaunchIntentForPackage(getGroupKey());
        if (openIntent == null) {
            LogUtils.debug("openIntent is null");
            return null;
        }
        openIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(BaseApplication.getInstance(), 0, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Base intent for failure-notification clicks; createServicePendingIntent sets its action and
     * the download_info extra.
     */
    public abstract Intent newServiceIntent();

    /**
     * appNum is passed both as the plural quantity and as the format argument, so 3 selects the
     * plural form for 3 and fills in 3. The result is prefixed with the app name and ": ".
     */
    public final String getUpdateTitle(int appNum) {
        int resId = R.plurals.update_notification_appstore;
        if (!BaseApplication.getInstance().isAppStore()) {
            resId = R.plurals.update_notification_gamestore;
        }
        final String apps = BaseApplication.getInstance().getResources().getQuantityString(resId,
                appNum, appNum) ;
        return BaseApplication.getInstance().getResources().getString(R.string.app_name) +
                ": " + apps;
    }

    /**
     * Passes no extras, so state 17 must go through handleActionWithExtras with a bundle instead.
     */
    public void handleAction(int downloadState, AppInfo appInfo, int errorCode) {
        handleActionWithExtras(downloadState, appInfo, errorCode, null);
    }

    /**
     * States 10 to 17 each select one action, and any other state does nothing. appInfo must be
     * non-null for 11, 12 and 16, and for 13 to 15 unless the code is 1006 or -4. extras must be
     * non-null for 17.
     */
    public void handleActionWithExtras(int downloadState, AppInfo appInfo, int errorCode, Bundle extras) {
        switch (downloadState) {
            case 10:
                onUpdateAllRequested();
                return;
            case 11:
                showTaskFinishedNotification(appInfo);
                return;
            case 12:
                showInstallResult(appInfo, errorCode);
                return;
            case 13:
                // States 13, 14 and 15 differ only in the action that the retry click will carry.
                showDownloadFailure("appstore.intent.download.local", appInfo, errorCode);
                return;
            case 14:
                showDownloadFailure("appstore.intent.download.other", appInfo, errorCode);
                return;
            case 15:
                showDownloadFailure("appstore.intent.download.gms", appInfo, errorCode);
                return;
            case 16:
                showSignatureNotification(appInfo.appPackageName);
                return;
            case 17:
                showDownloadingNotification(extras);
                return;
            default:
                return;
        }
    }

    /**
     * The first call records the start time and later calls reuse it, so the shown time stays at
     * when downloading began. extras must carry an int download_count and a Parcelable Intent
     * under intent.
     */
    public final void showDownloadingNotification(Bundle extras) {
        long time;
        if (startTimes.containsKey(downloadingTag)) {
            time = startTimes.get(downloadingTag);
        } else {
            time = System.currentTimeMillis();
            startTimes.put(downloadingTag, time);
        }

        Context context = BaseApplication.getInstance();
        String mTick = context.getString(R.string.app_name);
        int requestId = getNotificationId();
        int count = extras.getInt("download_count");
        // getNotificationId() is the request code, so each refresh updates the same PendingIntent
        // with the new intent's extras.
        PendingIntent intent = PendingIntent.getActivity(context, requestId, (Intent) extras
                        .getParcelable("intent"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(mTick)
                .setContentText(context.getResources().getQuantityString(R.plurals
                                .quantity_apps_downloading, count, count))
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.icon_store_launcher)
                .setWhen(time);
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.setupChannel(builder);
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the ongoing download notice from being removed by the clear-all
        // action.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        notificationManager.notify(downloadingTag, requestId, notification);
    }

    /**
     * Clears isAutoDownload on the passed object before building the click intent. Codes 1006 and
     * -4 post nothing and call onDownloadCancelled instead. Any other code posts a notification
     * tagged with the package name, showing the message and hint, that retries through
     * actionFromNet when tapped.
     */
    public final void showDownloadFailure(String actionFromNet, AppInfo appInfo, int errorCode) {
        if (appInfo != null) {
            if (appInfo.isAutoDownload) {
                appInfo.isAutoDownload = false;
            }
        }
        if (1006 != errorCode && -4 !=
                errorCode) {
            final String text = getDownloadFailedMessage(appInfo.appName, errorCode);
            final String subText =
                    UpdateNotifier.this.getDownloadFailedHint(errorCode);
            final PendingIntent clickIntent = createServicePendingIntent(actionFromNet,
                    appInfo);
            Bitmap iconBitmap = loadAppIcon(appInfo, false);
            UpdateNotifier.this.notifyWithIcon(appInfo.appPackageName, iconBitmap,
                    R.drawable.stat_sys_download_done, text,
                    subText, clickIntent);
        } else {
            onDownloadCancelled();
        }
    }


    public abstract void onDownloadCancelled();


    public abstract void onUpdateAllRequested();

    /**
     * Codes 1006 and -4 only call onDownloadCancelled. -7 shows failed_task3 with no click intent.
     * Otherwise updates (appState 64 or isAppUpdate) get the failed-task text, fresh installs get
     * the install-failed text, and both retry through the local download action.
     */
    public final void showInstallResult(AppInfo appInfo, int errorCode) {
        if (1006 != errorCode && -4 !=
                errorCode) {
            String text = null;
            String subText = UpdateNotifier.this.getDownloadFailedHint(errorCode);
            PendingIntent clickIntent = null;
            if (errorCode == -7) {
                text = BaseApplication.getInstance().getString(R.string.failed_task3,
                        appInfo.appName);
            } else {
                if (appInfo.appState == 64 ||
                        appInfo.isAppUpdate) {
                    text = getFailedTaskMessage(appInfo.appName, errorCode);
                    clickIntent = createServicePendingIntent("appstore.intent.download.local",
                            appInfo);
                } else {
                    text = getInstallFailedMessage(appInfo.appName, errorCode);
                    clickIntent = createServicePendingIntent("appstore.intent.download.local",
                            appInfo);
                }
            }
            final Bitmap iconBitmap = loadAppIcon(appInfo, false);
            UpdateNotifier.this.notifyWithIcon(appInfo.appPackageName, iconBitmap,
                    R.drawable.stat_sys_download_done, text,
                    subText, clickIntent);
        } else {
            onDownloadCancelled();
        }
    }

    /**
     * A push reservation supplies its own title and subtitle. The update check runs afterwards, so
     * for appState 64 or isAppUpdate the title is replaced by finish_task2 even for reservations.
     */
    public final void showTaskFinishedNotification(AppInfo appInfo) {

        final String appName = appInfo.appName;
        String tickTitle = null;

        if (appInfo.mIsPushReservation) {
            tickTitle = appInfo.mTitle;
        } else {
            tickTitle = BaseApplication.getInstance().getString(R.string.finish_task, appName);
        }
        final String text = appInfo.mIsPushReservation ? appInfo.mSubtitle :
                BaseApplication.getInstance().getString(R.string.click_for_open);
        final String packageName = appInfo.appPackageName;
        if (appInfo.appState == 64 || appInfo
                .isAppUpdate) {
            tickTitle = BaseApplication.getInstance().getString(R.string.finish_task2, appName);
        }
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        Intent openIntent = pm.getLaunchIntentForPackage(packageName);
        // Without a launch intent there is nothing to open, so any existing notification for the
        // package is cancelled and none is posted.
        if (openIntent == null) {
            notificationManager.cancel(packageName, getNotificationId());
            return;
        }
        // The download id, cast to int, is the request code, so each download gets its own
        // PendingIntent.
        final PendingIntent clickIntent = PendingIntent.getActivity
                (BaseApplication.getInstance(),
                        (int)appInfo.downloadId, openIntent, PendingIntent
                                .FLAG_UPDATE_CURRENT);
        final Bitmap iconBitmap = loadAppIcon(appInfo, true);
        notifyWithIcon(appInfo.appPackageName, iconBitmap, android.R.drawable
                .stat_sys_download_done, tickTitle, text, clickIntent);
    }


    /**
     * The title doubles as the tag, so these notifications are replaced or cancelled by title
     * rather than by package name; a null intent cancels the one with that title. A temporary
     * AppInfo carries the icon and package for loadAppIcon.
     */
    public void showIntentNotification(String title, String text, String packageName, String
            icon, Intent intent) {
        if (intent == null) {
            notificationManager.cancel(title, getNotificationId());
            return;
        }
        final AppInfo appInfo = new AppInfo();
        appInfo.appIcon = icon;
        appInfo.appPackageName = packageName;
        Bitmap iconBitmap = loadAppIcon(appInfo, true);
        // Request code 0 with FLAG_UPDATE_CURRENT: intents that differ only in extras share one
        // PendingIntent, and the newest extras replace the old ones.
        final PendingIntent clickIntent = PendingIntent.getService(BaseApplication.getInstance(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyWithIcon(title, iconBitmap, android.R.drawable.stat_sys_download_done, title, text, clickIntent);
    }

    /**
     * On the device types in isSpecialDevice, the group summary is posted first under the group
     * key, then the child is built with the standard layout inside that group. On other devices
     * the custom RemoteViews layout is used with the current time. Either way the child is tagged
     * with packageName under the shared getNotificationId().
     */
    public void notifyWithIcon(String packageName, Bitmap iconBitmap, int iconRes, String
            text, String subText, PendingIntent clickIntent) {
        Notification notification;
        if (isSpecialDevice()) {
            notificationManager.notify(getGroupKey(), getNotificationId(), buildGroupSummaryNotification());
            notification = buildNotification(iconBitmap, iconRes, text, subText, clickIntent);
        } else {
            notification = buildRemoteNotification(buildCustomView(iconBitmap, text, subText),
                    iconRes, System.currentTimeMillis(), text, clickIntent);
        }
        notificationManager.notify(packageName, getNotificationId(), notification);
    }

    /**
     * Device types whose per-app notifications are grouped under a summary instead of using the
     * custom layout.
     */
    public static boolean isSpecialDevice() {
        return DeviceType.isOneOf(DeviceType.OSBORN, DeviceType.OSCAR,
                DeviceType.TRIDENT, DeviceType.OCEAN, DeviceType.DELTA);
    }


    /**
     * The summary has empty text, cancels itself on tap and opens the launch intent of
     * getGroupKey(). Its content intent is null when that package has no launch activity.
     */
    public Notification buildGroupSummaryNotification() {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getInstance())
                .setSmallIcon(R.drawable.icon_store_launcher)
                .setContentTitle(BaseApplication.getInstance().getResources().getString(R.string.app_name))
                .setContentText("")
                .setGroupSummary(true).setGroup(getGroupKey())
                .setContentIntent(getLaunchPendingIntent())
                .setAutoCancel(true);
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.setupChannel(builder);
        return builder.build();
    }


    /**
     * The text serves as both ticker and title, and subText as the content text.
     */
    public Notification buildNotification(Bitmap iconBitmap, int iconRes, String text, String
            subText, PendingIntent clickIntent) {

        final Notification.Builder builder = new Notification.Builder(BaseApplication.getInstance());
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(text);
        builder.setContentText(subText);
        builder.setContentTitle(text);
        if (null != iconBitmap) {
            try {
                // Icon.createWithBitmap and Builder.setSmallIcon(Icon) are reached by reflection,
                // so if they are missing the failure stays inside the try and falls back to
                // iconRes. A non-positive iconRes sets no small icon.
                Class<?> iconClass = Class.forName("android.graphics.drawable.Icon");
                Method createWithBitmapMethod = iconClass.getDeclaredMethod("createWithBitmap", Bitmap.class);
                Object icon = createWithBitmapMethod.invoke(null, iconBitmap);
                Method builderSmallIconMethod = builder.getClass().getDeclaredMethod("setSmallIcon", icon.getClass());
                builderSmallIconMethod.invoke(builder, icon);
            } catch (Exception e) {
                e.printStackTrace();
                if (iconRes > 0) {
                    builder.setSmallIcon(iconRes);
                }
            }
        } else {
            if (iconRes > 0) {
                builder.setSmallIcon(iconRes);
            }
        }
        builder.setContentIntent(clickIntent);
        builder.setGroupSummary(false);
        builder.setGroup(getGroupKey());
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.setupChannel(builder);
        return builder.build();
    }


    /**
     * when and ticker are applied only when positive or non-empty; otherwise the builder keeps its
     * defaults.
     */
    public Notification buildRemoteNotification(RemoteViews views, int iconRes, long when,
            String ticker, PendingIntent clickIntent) {

        final Notification.Builder builder = new Notification.Builder(BaseApplication.getInstance());
        builder.setAutoCancel(true);
        if (when > 0) {
            builder.setWhen(when);
        }
        if (!TextUtils.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        builder.setSmallIcon(iconRes);
        builder.setContent(views);
        builder.setContentIntent(clickIntent);
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.setupChannel(builder);
        return builder.build();
    }
    public abstract PendingIntent getUpdateButtonIntent();

    public abstract PendingIntent getContentIntent();

    /**
     * When iconBitmap is null, the icon view keeps the layout's default image.
     */
    public final RemoteViews buildCustomView(Bitmap iconBitmap,
            String title, String subTitle) {
        final RemoteViews views = new RemoteViews(BaseApplication.getInstance().getPackageName(), R.layout
                .notification_item_for_white);
        views.setViewVisibility(R.id.subtitle, View.VISIBLE);
        views.setTextViewText(R.id.sub_title, subTitle);
        views.setTextViewText(R.id.title, title);
        if (null != iconBitmap) {
            views.setImageViewBitmap(R.id.icon, iconBitmap);
        }
        return views;
    }
    /**
     * Id shared by all tagged per-app notifications; the tag tells them apart.
     */
    public abstract int getNotificationId();


    /**
     * Tries the cached bitmap for appIcon at the app_icon_size dimension first, then falls back to
     * the installed package's icon with rounded corners. The result is cropped to a square with 90
     * and a flag saying whether it came from the installed icon. For a package that is not
     * installed, getPackageInfo throws and the catch returns null or whatever bitmap was obtained
     * before the failure.
     */
    public Bitmap loadAppIcon(AppInfo appInfo, boolean hasGotInstallIcon) {
        if (null == appInfo) {
            return null;
        }
        Bitmap iconBitmap = null;
        try {
            int iconResize = BaseApplication.getInstance().getResources().getDimensionPixelSize(R
                    .dimen.app_icon_size);
            if (!TextUtils.isEmpty(appInfo.appIcon)) {
                String _iconUrl = ImageLoader.buildCacheKey(appInfo.appIcon, iconResize,
                        iconResize);
                iconBitmap = BitmapCache.getInstance().getBitmap(_iconUrl);
            }
            boolean fromInstalledIcon = false;
            if (iconBitmap == null) {
                PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(appInfo.appPackageName, 0);
                if (packageInfo != null) {
                    iconBitmap = StoreUtils.roundCorners(StoreUtils.drawableToBitmap(packageInfo.applicationInfo
                            .loadIcon(BaseApplication.getInstance().getPackageManager())),
                            BaseApplication.getInstance().getResources().getFloat(R.dimen.app_list_icon_corner_radius));
                    fromInstalledIcon = true;
                }
            }
            iconBitmap = BitmapUtils.cropToSquare(iconBitmap, 90, fromInstalledIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconBitmap;
    }

    /**
     * appInfo must be non-null because its downloadId is read for the request code, which keeps
     * each download's retry intent separate. isAutoDownload is cleared before the object is put
     * into the intent.
     */
    public final PendingIntent createServicePendingIntent(String actionFromNet, AppInfo appInfo) {
        Intent actionIntent = newServiceIntent();
        actionIntent.setAction(actionFromNet);
        if (appInfo != null) {
            if (appInfo.isAutoDownload) {
                appInfo.isAutoDownload = false;
            }
        }
        actionIntent.putExtra("download_info", appInfo);
        return PendingIntent.getService(BaseApplication.getInstance(), (int)appInfo.downloadId,
                actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
