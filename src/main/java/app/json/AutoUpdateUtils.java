/*
 * Static helpers for the store's app update flow. They decide when a check or a click may go
 * ahead, cut the pending update map down to the apps to download, and keep small records in
 * preferences or global settings: the restore list, the daily record, the GMS marker and the OS
 * version. Most work is handed on by starting AutoUpdateService, RestoreAppsService or
 * BackgroundWorkerService, by scheduling jobs, or by sending broadcasts through
 * NotificationDispatcher. Every caller shares two pieces of static state: lastCheckTime for
 * isTimeToCheck and clickTimes for allowRepeatClick. saveBackInfo writes the restore record as
 * JSON under "back_info", and loadBackInfo reads it back.
 */
package app.json;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import app.store.helper.AppFilter2;
import app.store.helper.DownloadHelper;
import app.job2.JobScheduling;
import app.network.api.BaseApiHelper;
import app.util.AppSettings;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.store.cache.AppCacheManager;
import app.store.db.AppDbUtils;
import app.job.JobScheduler2;
import app.notification.status.NotificationDispatcher;
import app.update.UpdateState;

import com.mitara.appstore.backup.RestoreAppsService;
import com.mitara.appstore.config.AutoUpdateAppsManager;
import com.mitara.appstore.download.service.AutoUpdateService;
import com.mitara.common.BackgroundWorkerService;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.utils.ReflectTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoUpdateUtils {
    /**
     * Uptime in milliseconds of the last check that isTimeToCheck let through; it starts at 0, so
     * the first call passes.
     */
    public static long lastCheckTime = 0;

    /**
     * Debounces clicks per key by uptime: it returns false when the same key was seen less than
     * StoreUtils.CLICK_INTERVAL ms ago, and lets a key through the first time it is seen. Each
     * call stores the new time, even a rejected one, so clicks faster than the interval keep being
     * rejected until there is a pause of a full interval.
     */
    public static boolean allowRepeatClick(Object key) {
        long time = SystemClock.uptimeMillis();
        Long lastTime = AutoUpdateUtils.clickTimes.get(key);
        boolean allowed = true;
        if (lastTime != null) {
            clickTimes.put(key, time);
            return time - lastTime < StoreUtils.CLICK_INTERVAL ? false : allowed;
        } else {
            clickTimes.put(key, time);
            return allowed;
        }
    }

    public static boolean hasNetworkConnection(Context context) {
        return StoreUtils.getNetworkType() != 0;
    }

    public static boolean isWifiOnly(Context context) {
        return 2 == StoreUtils.getNetworkType();
    }

    public static boolean isUpdateAllowed(Context context, int networkType) {
        return isWifiOnly(context) || (networkType == 134)
                && hasNetworkConnection(context);
    }

    /**
     * Rate gate on uptime. It returns true and moves lastCheckTime forward only when at least 300
     * ms have passed since the last accepted check. For example, a call at 1000 after one accepted
     * at 800 returns false and leaves lastCheckTime at 800.
     */
    public static boolean isTimeToCheck() {
        long time = SystemClock.uptimeMillis();
        boolean isExpired = time - lastCheckTime >= 300L;
        if (isExpired) {
            lastCheckTime = SystemClock.uptimeMillis();
        }
        return isExpired;
    }

    /**
     * Builds the download list from the update map while holding the map's lock for the whole
     * scan. With tag "UPDATE", an app whose hideVersionCode is at or above its appVersionCode is
     * skipped; with "HIDE", only such apps are kept; any other tag skips neither. Apps owned by a
     * task (mTaskOwner 1), apps not active on the device and apps AppFilter2 does not allow are
     * dropped as well.
     */
    public static ArrayList<AppInfo> filterUpdatableApps(Map<String, AppInfo> hash, String tag) {
        synchronized (hash) {
            ArrayList<AppInfo> downloadList = new ArrayList<AppInfo>();
            Collection<AppInfo> apps = hash.values();
            int i = 0;
            for (AppInfo app : apps) {
                if (TextUtils.equals(tag, "UPDATE") && app.hideVersionCode >= app.appVersionCode
                        || TextUtils.equals(tag, "HIDE") && app.hideVersionCode < app.appVersionCode) {
                    continue;
                }
                AppInfo application = AppCacheManager.getInstance().getCachedApp(app.appPackageName);
                if (application != null && application.mTaskOwner == 1) {
                    continue;
                }
                if (!AppFilter2.isAppActiveOnDevice(app.appPackageName)) {
                    continue;
                }
                if (!AppFilter2.isPackageAllowed(app.appPackageName)) {
                    continue;
                }
                // i counts only the kept apps, so positions are 1-based among the returned
                // entries; the third app kept gets "&position=3". The URL is changed on the
                // AppInfo held in the map itself, and a URL that already has a position parameter
                // is left alone.
                i++;
                if (TextUtils.isEmpty(StoreUtils.getUriParam(app.appDownloadUrl, "position"))) {
                    app.appDownloadUrl = app.appDownloadUrl + "&position=" + i;
                }
                downloadList.add(app);
            }
            return downloadList;
        }
    }

    /**
     * Hands a restore to RestoreAppsService: a package list as type 129, else the saved list is
     * restored under networkType (133 or 134).
     */
    public static void handlePackageList(Context context, int networkType, ArrayList<String> packages) {
        Intent intent = new Intent(context, RestoreAppsService.class);
        if (packages != null) {
            intent.putExtra("type", 129);
            intent.putStringArrayListExtra("packages", packages);
        } else {
            intent.putExtra("type", networkType);
        }
        context.startService(intent);
    }

    /**
     * Starts a restore only when a "back_info" record exists; passing a null package list makes
     * handlePackageList send networkType as the type.
     */
    public static void handleRestoreApps(Context context, int networkType) {
        if (PreferenceHelper.getInstance().containsKey(context, null, "back_info")) {
            handlePackageList(context, networkType, null);
        } else {
            LogUtils.debug("no restore apps:" + networkType);
        }
    }

    /**
     * Reads the record written by saveBackInfo. It returns null when nothing is stored, when the
     * JSON does not parse, or when package_list is missing or empty. The stored "network_type"
     * value goes back in as the fail count, mirroring how saveBackInfo writes it.
     */
    public static UpdateState loadBackInfo() {
        String backInfo = PreferenceHelper.getInstance().getString("back_info", null, BaseApplication.getInstance());
        if (TextUtils.isEmpty(backInfo)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(backInfo);
            JSONArray packageArray = object.optJSONArray("package_list");
            if (packageArray != null && packageArray.length() != 0) {
                ArrayList<String> packages = new ArrayList<>();
                for (int i = 0; i < packageArray.length(); i++) {
                    packages.add(packageArray.optString(i));
                }
                UpdateState state = new UpdateState();
                state.setPackages(packages);
                state.setTime(object.optLong("scheduler_time"));
                state.setCount(object.optInt("max_times"));
                state.setFailCount(object.optInt("network_type"));
                return state;
            }
            LogUtils.debug("package list is null;");
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes state as JSON using the same four keys that loadBackInfo reads, so a key renamed here
     * must also be renamed there. A JSON failure is printed and nothing is stored.
     */
    public static void saveBackInfo(UpdateState state) {
        try {
            JSONObject object = new JSONObject();
            object.put("scheduler_time", state.getTime());
            object.put("max_times", state.getCount());
            object.put("network_type", state.getFailCount());
            JSONArray packageArray = new JSONArray();
            for (int i = 0; i < state.getPackages().size(); i++) {
                packageArray.put(state.getPackages().get(i));
            }
            object.put("package_list", packageArray);
            PreferenceHelper.getInstance().putEncodedString("back_info", object.toString(), null,
                    BaseApplication.getInstance());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last click uptime per key for allowRepeatClick; entries stay until clearClickRecords empties
     * the map.
     */
    public static ArrayMap<Object, Long> clickTimes = new ArrayMap<>();

    public static void clearClickRecords() {
        clickTimes.clear();
    }

    /**
     * True only when the fragment is added and attached to an activity that is neither finishing
     * nor destroyed.
     */
    public static boolean isFragmentActive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null
                && (!fragment.getActivity().isDestroyed() && !fragment.getActivity().isFinishing());
    }

    /**
     * A package counts as protected when it is in any of the three system app lists held by
     * AutoUpdateAppsManager.
     */
    public static boolean isSystemAppProtected(String pkg) {
        return AutoUpdateAppsManager.getInstance().getSystemAppsAutoUpdate().contains(pkg)
                || AutoUpdateAppsManager.getInstance().getSystemAppsCategory().contains(pkg)
                || AutoUpdateAppsManager.getInstance().getSystemAppsAllowUpdate().contains(pkg);
    }

    /**
     * Caps the text size of one TextView inside view through ReflectTool; a null view or an id
     * that is not found does nothing.
     */
    public static void applyMaxTextSize(View view, int textViewId, int maxSize) {
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(textViewId);
        if (textView != null) {
            ReflectTool.setMaxTextSize(textView, maxSize);
        }
    }

    /**
     * Returns the pending updates minus the system apps handled elsewhere. The map is copied under
     * its own lock, so the removals below leave the caller's map untouched. Null or empty input
     * gives an empty list.
     */
    public static List<AppInfo> collectAppsToUpdate(Map<String, AppInfo> updates, boolean isWifiOnly) {
        if (updates == null || updates.isEmpty()) {
            return new ArrayList<AppInfo>();
        }

        Map<String, AppInfo> apps;
        synchronized (updates) {
            apps = new HashMap<String, AppInfo>(updates);
        }

        // In both branches, packages in none of the three system lists stay in the result. The
        // branches differ in that Wi-Fi only keeps the auto-update apps, while the other branch
        // removes them too.
        if (isWifiOnly) {
            // keep only those category and allow-update apps that are also auto-update apps
            for (String pkg : AutoUpdateAppsManager.getInstance().getSystemAppsCategory()) {
                if (!AutoUpdateAppsManager.getInstance().getSystemAppsAutoUpdate().contains(pkg)) {
                    apps.remove(pkg);
                }
            }
            for (String pkg : AutoUpdateAppsManager.getInstance().getSystemAppsAllowUpdate()) {
                if (!AutoUpdateAppsManager.getInstance().getSystemAppsAutoUpdate().contains(pkg)) {
                    apps.remove(pkg);
                }
            }
        } else {
            Collection<String> systemApps =
                    AutoUpdateAppsManager.getInstance().getSystemAppsAutoUpdate();
            for (String pkg : systemApps) {
                apps.remove(pkg);
            }
            Collection<String> autoApps =
                    AutoUpdateAppsManager.getInstance().getSystemAppsCategory();

            for (String pkg : autoApps) {
                apps.remove(pkg);
            }

            Collection<String> showApps =
                    AutoUpdateAppsManager.getInstance().getSystemAppsAllowUpdate();
            for (String pkg : showApps) {
                apps.remove(pkg);
            }
        }
        return new ArrayList<AppInfo>(apps.values());
    }

    /**
     * Returns true to block the action when there is no context or the device is in safe mode; in
     * the safe-mode case it also shows a toast.
     */
    @TargetApi(3)
    public static boolean isSafeModeBlocked(Context context) {
        if (context == null) {
            return true;
        }
        if (context.getPackageManager().isSafeMode()) {
            ToastUtils.showToastResId(2131755136);
            return true;
        }
        return false;
    }

    /**
     * Passes the list to AppDbUtils.deleteMyApps with both flags false; deleteRemoteHistory runs
     * this step once the server report succeeds.
     */
    public static void startDownloads(Context context, ArrayList<AppInfo> downloadList) {
        AppDbUtils.deleteMyApps(context, downloadList, false, false);
    }

    /**
     * markGmsHandled and markGmsPending overwrite the same "GMS_DOWMLOAD" key, so the last call
     * wins.
     */
    public static void markGmsHandled() {
        PreferenceHelper.getInstance().putEncodedString("GMS_DOWMLOAD",
                "GMS_DOWMLOAD_HAS_HANDLE", null, BaseApplication.getInstance());
    }

    public static void markGmsPending() {
        PreferenceHelper.getInstance().putEncodedString("GMS_DOWMLOAD",
                "GMS_DOWMLOAD_NOT_HANDLE", null, BaseApplication.getInstance());
    }

    /**
     * Only the not-handled value counts as pending, so a missing record reads as not pending.
     */
    public static boolean isGmsDownloadPending() {
        String gmsTag = PreferenceHelper.getInstance().getDecodedString(
                "GMS_DOWMLOAD",
                null, BaseApplication.getInstance(), null);
        return TextUtils.equals("GMS_DOWMLOAD_NOT_HANDLE", gmsTag);
    }

    /**
     * Stores the day record as "time;wifiOnly;forbidToday", for example "<millis>;true;false". The
     * same string first goes out on the game sync broadcast and is then saved under "last_day".
     */
    public static void saveDailyRecord(boolean currentDownloadWifiOnly, boolean forbitToday) {
        long currentTime = System.currentTimeMillis();
        StringBuffer value = new StringBuffer();
        value.append(currentTime + ";");
        value.append(currentDownloadWifiOnly + ";");
        value.append(forbitToday);
        sendGameSyncBroadcast("com.mitara.game.store.sync.last.day", value.toString());
        PreferenceHelper.getInstance().putEncodedString(
                "last_day",
                value.toString(),
                null,
                BaseApplication.getInstance());
        LogUtils.debug("dateTime:" + currentTime + "   isWifiDownload:" + currentDownloadWifiOnly
                + "   isForbidDialogToday:" + forbitToday);
    }

    /**
     * Starts AutoUpdateService with its install action; unlike startAutoDownload, it checks no
     * setting.
     */
    public static void startInstallService() {
        Intent intent = new Intent(BaseApplication.getInstance(), AutoUpdateService.class);
        intent.setAction("com.draberen.appstore.autoupdate.install");
        BaseApplication.getInstance().startService(intent);
    }

    /**
     * interval travels as the "retry_time" extra, the same way as in startAutoDownload.
     */
    public static void startReserveDownload(int interval) {
        Intent intent = new Intent(BaseApplication.getInstance(), AutoUpdateService.class);
        intent.setAction("com.draberen.appstore.autoupdate.download.reserve");
        intent.putExtra("retry_time", interval);
        BaseApplication.getInstance().startService(intent);
    }

    /**
     * Only logs when the auto update setting is off. Otherwise it asks AutoUpdateService to run
     * the auto update action, with interval as "retry_time".
     */
    public static void startAutoDownload(int interval) {
        if (!AppSettings.isAutoUpdate(BaseApplication.getInstance())) {
            LogUtils.logMessage("cancel auto download." + interval);
            return;
        }
        Intent intent = new Intent(BaseApplication.getInstance(), AutoUpdateService.class);
        intent.setAction(StoreUtils.ACTION_AUTO_UPDATE);
        intent.putExtra("retry_time", interval);
        BaseApplication.getInstance().startService(intent);
    }

    /**
     * Takes the next pending app from the cache. Its download is scheduled at once when the cache
     * allows another start, or after 30000 ms (30 s) when it does not. An empty queue only logs.
     */
    public static void scheduleDownloadTask() {
        AppInfo downloadApp = AppCacheManager.getInstance().getNextPendingApp();
        if (downloadApp == null) {
            LogUtils.debug("downloadTasks is empty.");
            return;
        }
        boolean success = AppCacheManager.getInstance().canStartNextDownload(false, downloadApp.isAutoDownload);
        if (success) {
            AppCacheManager.getInstance().scheduleNextDownload(0L);
        } else {
            AppCacheManager.getInstance().scheduleNextDownload(30000L);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * the intent.
     */
    public static void sendInvalidDialogBroadcast() {
        Intent dialogIntent = new Intent("com.mitara.appstore.invalid.dialog");
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(dialogIntent);
    }

    /**
     * The intent is handed straight to NotificationDispatcher.onBroadcast; nothing goes through
     * Context.sendBroadcast.
     */
    public static void sendUpdateNotification() {
        Intent intent = new Intent();
        intent.setAction("update_notification");
        NotificationDispatcher.getInstance().onBroadcast(intent);
    }

    /**
     * Works through the tasks filed under "WIFIAPPS", and every branch removes the task from the
     * cache. Applied updates with no download record, and packages being installed, are just
     * dropped. A running download is resumed. Anything else starts a new download if its URL is
     * http or https, or shows a toast if not.
     */
    public static void processWifiApps() {
        List<AppInfo> wifiDownloads = AppCacheManager.getInstance().getTasksByPackage("WIFIAPPS");
        BaseApplication context = BaseApplication.getInstance();
        for (AppInfo task : wifiDownloads) {
            String pkgName = task.appPackageName;
            if (!AppCacheManager.getInstance().isUpdateApplied(pkgName)) { // not installed.
                task.appState = 32;
            }

            if ((AppCacheManager.getInstance().isUpdateApplied(pkgName) && !AppCacheManager.getInstance().containsDownload(pkgName))
                    || AppCacheManager.getInstance().isInstalling(pkgName)) {
                AppCacheManager.getInstance().onTaskRemoved(task);
            } else if (AppCacheManager.getInstance().isDownloading(pkgName)) {
                DownloadHelper.continueDownload(context, task, false);
                AppCacheManager.getInstance().onTaskRemoved(task);
            } else {
                String url = task.appDownloadUrl;
                if (isHttpUrl(url)) {
                    DownloadHelper.startDownload(context, task, false);
                } else {
                    ToastUtils.showToastResId(2131755329);
                }
                AppCacheManager.getInstance().onTaskRemoved(task);
            }
        }
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                return scheme.equals("http") || scheme.equals("https");
            }
        } catch (Exception e) {
            // an unparsable url is not an http url
        }
        return false;
    }

    /**
     * Schedules the download job only when the cache reports updates needed and the auto update
     * setting is on; each failed guard logs why.
     */
    public static void scheduleAutoUpdate() {
        if (!AppCacheManager.getInstance().hasUpdateNeeded()) {
            LogUtils.logMessage("no auto update data");
            return;
        }
        if (!AppSettings.isAutoUpdate(BaseApplication.getInstance())) {
            LogUtils.logMessage("stop auto update switch.");
            return;
        }
        JobScheduling.scheduleJob(JobScheduler2.createDownloadJob(1));
    }

    /**
     * Decides which installed packages a scan ignores: updated system apps, non-system apps and
     * protected system apps. Only system apps that were not updated and are in none of the three
     * lists are kept. hasSystemApps is set to true only in the protected case and is not cleared
     * here, so the caller's flag records whether any protected app was met.
     */
    public static boolean shouldSkipPackage(PackageInfo pInfo, AtomicBoolean hasSystemApps) {
        // updated system app
        if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        // non-system
        if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return true;
        }
        // filter some priority system apps
        if (AutoUpdateUtils.isSystemAppProtected(pInfo.packageName)) {
            hasSystemApps.set(true);
            return true;
        }
        return false;
    }

    /**
     * Null info, or an empty package name, counts as not a system app.
     */
    public static boolean isSystemApp(AppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.appPackageName)) {
            return false;
        }
        return isSystemAppProtected(appInfo.appPackageName);
    }

    /**
     * Apps from the "launcher" source and the two silent system sources get no status
     * notification; their action and code are only logged. For all other apps, the AppInfo and the
     * code go to NotificationDispatcher as "download_info" and "error_code".
     */
    public static void sendStatusBroadcast(AppInfo appInfo, String action, int code) {
        if (TextUtils.equals("launcher", appInfo.appSource)
                || TextUtils.equals("sys_app_silence", appInfo.appSource)
                || TextUtils.equals("sys_app_silence_mobile", appInfo.appSource)) {
            LogUtils.debug("action:" + action + " / errorCode:" + code);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("download_info", appInfo);
        intent.putExtra("error_code", code);
        NotificationDispatcher.getInstance().onBroadcast(intent);
    }

    /**
     * Starts the reserve download with a retry time of 1 and schedules an install job alongside
     * it.
     */
    public static void scheduleReserveDownload() {
        startReserveDownload(1);
        JobScheduling.scheduleJob(JobScheduler2.createInstallJob(1));
    }

    /**
     * Starts BackgroundWorkerService with the worker type as an extra. action and data are set
     * only when non-null, and data is carried in the intent's type field rather than as an extra.
     */
    public static void startBackgroundWorker(int workerType, String action, String data) {
        Intent intent = new Intent(BaseApplication.getInstance(), BackgroundWorkerService.class);
        intent.putExtra("background_worker_type", workerType);
        if (action != null) {
            intent.setAction(action);
        }
        if (data != null) {
            intent.setType(data);
        }
        BaseApplication.getInstance().startService(intent);
    }

    /**
     * Fetches a URL and returns its body as a string. It returns null for a null URL, for a status
     * other than 200 or 206, or for an I/O failure. Connect and read timeouts are 5 s each, and
     * the finally block disconnects in every case.
     */
    public static String fetchUrlContent(String urlStr, boolean addCommonHeaders) {
        if (urlStr == null) {
            LogUtils.debug("url is null.");
            return null;
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            // Common API headers are added only on request, taken from
            // BaseApiHelper.buildCommonHeaders(0).
            if (addCommonHeaders) {
                Map<String, String> defaultHeaders = BaseApiHelper.buildCommonHeaders(0);
                for (String key : defaultHeaders.keySet()) {
                    connection.addRequestProperty(key, defaultHeaders.get(key));
                }
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                int ch = 0;
                // Copies the stream into memory one byte at a time and then decodes the whole body
                // at once with ConvertUtils' default charset, so no multi-byte character is split.
                while ((ch = inputStream.read()) != -1) {
                    bout.write(ch);
                }
                return bout.toString(ConvertUtils.defaultCharset().name());
            } else {
                LogUtils.info("responseCode = " + responseCode + "| url =" + urlStr);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Writes the current OS version to the global setting "last_ota_os_version" and returns
     * whether the write succeeded; writes to Settings.Global need the WRITE_SECURE_SETTINGS
     * permission.
     */
    public static boolean saveLastOtaVersion() {
        String version = StoreUtils.getOsVersion(false);
        return Settings.Global.putString(BaseApplication.getInstance().getContentResolver(), "last_ota_os_version", version);
    }

    /**
     * Returns the version saved by saveLastOtaVersion, or null if none was saved.
     */
    public static String getLastOtaVersion() {
        return Settings.Global.getString(BaseApplication.getInstance().getContentResolver(), "last_ota_os_version");
    }

    /**
     * Reports the list to the server first, and runs startDownloads on the same list only after
     * success; a failure is only logged. A null or empty list returns before any request is made.
     */
    public static void deleteRemoteHistory(final Context context, final ArrayList<AppInfo> downloadList) {
        if (downloadList == null || downloadList.isEmpty()) {
            LogUtils.info("no remote apps");
            return;
        }
        CommonAPIHelper.reportAppsWithDefaultStatus(new FetchDataCallBack() {
            @Override
            public void onFetchDataSuccess(int requestId, int statusCode, String body,
                    Object userData, String url) {
                startDownloads(context, downloadList);
            }

            @Override
            public void onFetchDataFailed(int requestId, Throwable error, String body,
                    Object userData) {
                LogUtils.debug("deleteHistoryAppsOnServerWhenNetworkAvailable Failed:" + body);
            }
        }, downloadList);
    }

    /**
     * Only the three listed sync actions are sent, as system-wide broadcasts with value in the
     * "apps" extra; any other action is dropped without a log.
     */
    public static void sendGameSyncBroadcast(String action, String value) {
        if (TextUtils.equals("com.mitara.game.store.sync.collection.apps", action)
                || TextUtils.equals("com.mitara.game.store.sync.my.apps", action)
                || TextUtils.equals("com.mitara.game.store.sync.last.day", action)) {
            Intent syncIntent = new Intent(action);
            syncIntent.putExtra("apps", value);
            BaseApplication.getInstance().sendBroadcast(syncIntent);
        }
    }
}
