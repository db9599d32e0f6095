/*
 * Handles the auto-update operations with four update modes: default, force, silent on Wi-Fi and
 * silent on mobile data. findNewVersion is the entry point. It skips packages that are already
 * downloading, fetches update info through getAppInfoBundle (cached per package for an hour), and
 * then, by mode, either returns the info for the caller to show or starts a download or install
 * itself. delayUpdate writes a per-package "version#time" record to the app_auto_update
 * preferences; the default mode reads that record and the force and silent modes clear it.
 * Downloads and installs also run checkDependApp, so a required companion package is fetched too.
 */
package com.mitara.appstore.update;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import app.network.api.ApiUrls;
import app.store.helper.DownloadHelper;
import app.network2.ApiRequest;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.store.cache.AppCacheManager;
import app.json.AppJsonParser;
import app.json.AutoUpdateUtils;

import com.mitara.appstore.download.service.AppsInstallService;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.api.CommonAPIHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AutoUpdateManager {
    public static final int UPDATE_MODEL_DEFAULT = 1;
    public static final int UPDATE_MODEL_FORCE = 2;
    public static final int UPDATE_MODEL_SILENCE_WIFI = 3;
    public static final int UPDATE_MODEL_SILENCE_MOBILE = 4;
    public static final String HTTP_PARAMS_IMEI = "imei";
    public static final String HTTP_PARAMS_APP_NAME = "name";
    public static final String HTTP_PARAMS_APP_VER = "appver";
    public static final String HTTP_PARAMS_OS_VER = "osver";
    public static String SPLIT = "#";
    public static String XML_FILE_NAME = "app_auto_update";
    /**
     * Per-package cache of the last parsed server answer. It is touched only inside the
     * synchronized getAppInfoBundle, and an entry changes only when that package is checked again
     * after its hour is up.
     */
    public LinkedHashMap<String, AppUpdateInfo> mAppUpdateInfos = new LinkedHashMap<String, AppUpdateInfo>();
    /**
     * One cached check: the package, the time the server was asked in epoch milliseconds, and the
     * parsed update bundle.
     */
    public static class AppUpdateInfo {
        public String mPackageName;
        public long mCheckUpdateTime;
        public Bundle mUpdateInfo;
        public AppUpdateInfo(String packageName, long checkTime, Bundle info) {
            mPackageName = packageName;
            mCheckUpdateTime = checkTime;
            mUpdateInfo = info;
        }
    }
    /**
     * Records that the user postponed a version: for example, version 12 at time T is stored as
     * "12#T" under the package name. A bundle without a package name writes nothing and only logs.
     * A missing version code stores 0, which findNewVersion treats as a one-day postponement.
     */
    public void delayUpdate(Context context, Bundle bundle) {
        String pkgName = bundle.getString("auto_update_pkg");
        int updateVersion = bundle.getInt("auto_update_version_code");
        StringBuilder ignoreString = new StringBuilder();
        if (!TextUtils.isEmpty(pkgName)) {
            ignoreString.append(updateVersion);
            ignoreString.append(SPLIT);
            ignoreString.append(System.currentTimeMillis());
            PreferenceHelper.getInstance().putEncodedString(pkgName, ignoreString.toString(),
                    XML_FILE_NAME, context);
        }
        LogUtils.logMessage("pkgName = " + pkgName + "| ingnore = " + ignoreString.toString());
    }

    public void stopDownload(Context context, Bundle bundle) {
        AppInfo appInfo = new AppInfo();
        appInfo.appPackageName = bundle.getString("auto_update_pkg");
        appInfo.appSource = "local";
        DownloadHelper.cancelAutoUpdate(context, appInfo);
    }

    /**
     * Installs an update already present in the download directory by starting AppsInstallService
     * with the AppInfo. If the apk file is absent nothing is installed, though checkDependApp may
     * already have started a dependency download. The third parameter is the source string stored
     * in appSource, not a flag.
     */
    public void installApp(Context context, Bundle bundle, String isSilenceInstall) {
        checkDependApp(context, bundle, isSilenceInstall);
        AppInfo appInfo = new AppInfo();
        appInfo.appName = bundle.getString("auto_update_name");
        appInfo.appPackageName = bundle.getString("auto_update_pkg");
        appInfo.appSource = isSilenceInstall;
        appInfo.appState = 64;
        File updateFile = new File(StoreUtils.getDownloadDir(), StoreUtils.getApkFileName(appInfo, true));
        if (updateFile.exists()) {
            appInfo.downloadFilePath = updateFile.getPath();
            Intent intent = new Intent(BaseApplication.getInstance(),
                    AppsInstallService.class);
            intent.putExtra("message_what", 9);
            intent.putExtra("message_system_broadcast", false);
            intent.putExtra("download_info", appInfo);
            BaseApplication.getInstance().startService(intent);
        }
    }

    /**
     * For the silent modes, the source tag comes from the updateModel argument, and the status is
     * also reported through CommonAPIHelper. Otherwise the tag comes from the bundle's own
     * auto_update_model: force gives "sys_app_force", and any other value gives the default tag
     * plus a toast. So a provider startDownload, which passes UPDATE_MODEL_DEFAULT, still becomes
     * a force download when the bundle says force.
     */
    public void downloadApp(Context context, Bundle bundle, int updateModel) {
        AppInfo appInfo = new AppInfo();
        appInfo.appName = bundle.getString("auto_update_name");
        appInfo.appPackageName = bundle.getString("auto_update_pkg");
        appInfo.appDownloadUrl = bundle.getString("auto_update_url");
        appInfo.appVersionCode = bundle.getInt("auto_update_version_code");
        if (updateModel == UPDATE_MODEL_SILENCE_WIFI || updateModel == UPDATE_MODEL_SILENCE_MOBILE) {
            appInfo.appSource = updateModel == UPDATE_MODEL_SILENCE_WIFI ?
                    "sys_app_silence" : "sys_app_silence_mobile";
            CommonAPIHelper.reportAppStatus(appInfo);
        } else {
            if (bundle.getInt("auto_update_model") == UPDATE_MODEL_FORCE) {
                appInfo.appSource = "sys_app_force";
            } else {
                appInfo.appSource = "sys_app_default";
                ToastUtils.showToastResId(2131755174);
            }
        }
        appInfo.appState = 64;
        appInfo.isNeedGMS = false;
        // findNewVersion sets useMobile only for the silent modes; when the key is absent,
        // Bundle.getBoolean yields false.
        boolean isUseMobile = bundle.getBoolean("useMobile");
        checkDependApp(context, bundle, appInfo.appSource);
        DownloadHelper.startDownload(context, appInfo, isUseMobile);
    }

    /**
     * Returns the bundle only when the caller should show it (default or force mode). It returns
     * null for a missing package name, an active download, a failed or empty lookup, an unknown
     * mode, and the silent modes, which act here instead.
     */
    public Bundle findNewVersion(Context context, Bundle bundle) {
        String pkgName = bundle.getString("auto_update_pkg");
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils.info("pkgName is null");
            return null;
        }
        if (isAppDownloading(context, pkgName)) {
            LogUtils.info("app is downloading:" + pkgName);
            return null;
        }
        Bundle appInfo = null;
        try {
            appInfo = getAppInfoBundle(context, pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A package that is not installed makes getPackageInfo throw inside getAppInfoBundle; the
        // catch above leaves appInfo null, so this also returns null.
        if (appInfo == null || appInfo.isEmpty()) {
            LogUtils.info("appinfo is empty.");
            return null;
        }
        int updateModel = appInfo.getInt("auto_update_model");
        LogUtils.info("update model:" + updateModel + " | package:" + pkgName);
        switch (updateModel) {
        case UPDATE_MODEL_DEFAULT:
            String ignoreInfo = PreferenceHelper.getInstance().getString(pkgName,
                    XML_FILE_NAME, context);
            int ignoreVersion = 0;
            long ignoreTime = 0;
            // A malformed record keeps whatever was parsed before the failure. For "12#", split
            // drops the trailing empty string and yields only one part, so parts[1] throws after
            // ignoreVersion is set, and ignoreTime stays 0.
            if (!TextUtils.isEmpty(ignoreInfo) && ignoreInfo.contains(SPLIT)) {
                try {
                    String[] parts = ignoreInfo.split(SPLIT);
                    ignoreVersion = ConvertUtils.parseInt(parts[0]);
                    ignoreTime = ConvertUtils.parseLong(parts[1]);
                } catch (RuntimeException e) {
                    LogUtils.info("auto update:" + e.getMessage());
                }
            }
            // Worked cases with server version 13. With no record, 0 != 13 and now minus 0 is at
            // least a day, so the info is returned. "12#T" returns it because 12 > 0. "13#T"
            // suppresses it for as long as that record stays. "0#T" returns it only once a day has
            // passed since T.
            int appVersion = appInfo.getInt("auto_update_version_code");
            if (ignoreVersion != appVersion && (ignoreVersion > 0
                    || System.currentTimeMillis() - ignoreTime >= AlarmManager.INTERVAL_DAY)) {
                return appInfo;
            }
            return null;
        case UPDATE_MODEL_FORCE:
            // Force mode discards any postponement record and returns the info regardless of it.
            PreferenceHelper.getInstance().removeValue(pkgName, XML_FILE_NAME, context);
            return appInfo;
        case UPDATE_MODEL_SILENCE_WIFI:
        case UPDATE_MODEL_SILENCE_MOBILE:
            int versionCode = appInfo.getInt("auto_update_version_code");
            String fileMD5Code = appInfo.getString("auto_update_md5");
            // Downloads when no backup apk with the expected MD5 exists, and otherwise installs
            // it. useMobile is true only for SILENCE_MOBILE. In both cases the delay record is
            // cleared and the method falls through to return null.
            if (!isFileDownloaded(context, fileMD5Code, versionCode, pkgName)) {
                boolean isUseMobile = UPDATE_MODEL_SILENCE_WIFI != updateModel;
                appInfo.putBoolean("useMobile", isUseMobile);
                downloadApp(context, appInfo, updateModel);
            } else {
                installApp(context, appInfo, updateModel == UPDATE_MODEL_SILENCE_WIFI
                    ? "sys_app_silence" : "sys_app_silence_mobile");
            }
            PreferenceHelper.getInstance().removeValue(pkgName, XML_FILE_NAME, context);
            break;
        }
        return null;
    }

    /**
     * Only running or pending downloads count; a paused, failed or finished cache entry lets the
     * check proceed.
     */
    private boolean isAppDownloading(Context context, String pkgName) {
        AppInfo app = AppCacheManager.getInstance().getDownloadingApp(pkgName);
        if (app == null) {
            return false;
        }
        return (app.downloadStatus == DownloadManager.STATUS_RUNNING
                || app.downloadStatus == DownloadManager.STATUS_PENDING);
    }

    /**
     * Within an hour of the last server answer for a package, no request is made. The cached
     * bundle is returned only if its version exceeds the installed one; otherwise the result is
     * null. Example: checked 20 minutes ago with cached version 13, installed version 12 gets the
     * cache, while installed version 13 gets null until the hour is up. Throws when pkgName is not
     * installed.
     */
    private synchronized Bundle getAppInfoBundle(Context context, String pkgName) throws Exception {
        AppUpdateInfo updateInfo = mAppUpdateInfos.get(pkgName);
        int appVersion = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        if (updateInfo != null && TextUtils.equals(pkgName, updateInfo.mPackageName)
                && (System.currentTimeMillis() - updateInfo.mCheckUpdateTime) < AlarmManager.INTERVAL_HOUR) {
            if (updateInfo.mUpdateInfo != null
                    && updateInfo.mUpdateInfo.getInt("auto_update_version_code") > appVersion) {
                LogUtils.info("use cache data:" + updateInfo.mUpdateInfo);
                return updateInfo.mUpdateInfo;
            }
            LogUtils.info("update frequently:" + (System.currentTimeMillis() - updateInfo.mCheckUpdateTime));
            return null;
        }
        // The expired entry is dropped before the request, so a failed request leaves the package
        // uncached.
        mAppUpdateInfos.remove(pkgName);
        String url = ApiRequest.appendQueryParams(ApiUrls.onHost("https://update.vendor.example/autoupdate/app"),
                getRequestParams(context, pkgName, appVersion));
        LogUtils.info("auto update url:" + url);
        String json = AutoUpdateUtils.fetchUrlContent(url, false);
        if (TextUtils.isEmpty(json)) {
            LogUtils.info("json is null." + pkgName);
            return null;
        } else {
            Bundle info = AppJsonParser.parseAutoUpdateInfo(json, pkgName);
            // Only a non-null parsed result is cached, so an empty or unparsable answer makes the
            // next check ask the server again.
            if (info != null) {
                updateInfo = new AppUpdateInfo(pkgName, System.currentTimeMillis(), info);
                mAppUpdateInfos.put(pkgName, updateInfo);
            }
            return info;
        }
    }

    /**
     * Checks for an already downloaded backup apk; a file whose MD5 does not
     * match the expected one is deleted.
     */
    private boolean isFileDownloaded(Context context, String fileMD5Code, int versionCode, String appPkgName) {
        String fileName = appPkgName + "_bak.apk";
        File file = new File(Environment.getExternalStoragePublicDirectory("/vendor/appstore/"), fileName);
        if (file.exists()) {
            String localMD5Code = Md5Utils.md5File(file);
            if (!TextUtils.equals(fileMD5Code, localMD5Code)) {
                file.delete();
                String message = "appPkgName : fileMD5Code = " + localMD5Code + " | apkMD5Code = " + fileMD5Code;
                LogUtils.logMessage(message);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Any exception stops filling and returns the entries put so far; for example, the map is
     * empty if the client id lookup throws.
     */
    private Map<String, String> getRequestParams(Context context, String pkgName, int versionCode) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put(HTTP_PARAMS_IMEI, BaseApplication.getInstance().getMobileInfo().getClientId());
            params.put(HTTP_PARAMS_APP_NAME, pkgName);
            params.put(HTTP_PARAMS_APP_VER, String.valueOf(versionCode));
            params.put(HTTP_PARAMS_OS_VER, StoreUtils.getOsVersion(false));
            params.put("androidver", String.valueOf(Build.VERSION.RELEASE));
            params.put("model", String.valueOf(Build.MODEL));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("RequestParams:" + e.getMessage());
        }
        return params;
    }

    /**
     * Skipped when depend_pkg or depend_url is empty, or when depend_pkg names the updated package
     * itself. Downloads the companion when it is not installed (the lookup throws and info stays
     * null) or when its version is below depend_ver. With depend_ver 5, installed version 4
     * triggers a download and 5 does not. A missing depend_ver reads as 0, so any installed
     * version suffices.
     */
    private void checkDependApp(Context context, Bundle bundle, String source) {
        String pkgName = bundle.getString("auto_update_pkg");
        String dependPkgName = bundle.getString("depend_pkg");
        String url = bundle.getString("depend_url");
        if (TextUtils.isEmpty(dependPkgName) || TextUtils.equals(pkgName, dependPkgName)
                || TextUtils.isEmpty(url)) {
            LogUtils.debug("params error:" + dependPkgName + "|" + url);
            return;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(dependPkgName, 0);
        } catch (Exception e) {
            LogUtils.debug(e.getMessage());
        }
        int dependVersionCode = bundle.getInt("depend_ver");
        if (info == null || info.versionCode < dependVersionCode) {
            AppInfo appInfo = new AppInfo();
            appInfo.appSource = source;
            appInfo.appPackageName = dependPkgName;
            appInfo.appDownloadUrl = url;
            appInfo.isNeedGMS = false;
            boolean isUseMobile = bundle.getBoolean("useMobile");
            DownloadHelper.startDownload(context, appInfo, isUseMobile);
        } else {
            LogUtils.debug("dependVer:" + dependVersionCode +
                    "| system ver:" + info.versionCode);
        }
    }

}
