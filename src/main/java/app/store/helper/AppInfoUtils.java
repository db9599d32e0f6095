/*
 * Converts server app entities into the store's AppInfo model, and ranks or filters lists of them
 * against the locally known copy of each package. toAppInfo copies the entity's fields and derives
 * the download URL and source, then adds labels through addLabels and report JSON through
 * buildReportJson. checkUpdateStatus looks a package up through StoreUtils and the common cache
 * and yields a code from 0 to 2. sortByVersion orders lists by that code, and filterNewerVersions
 * keeps entries whose version code beats the local one. All methods are static and hold no state
 * of their own.
 */
package app.store.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import com.google.gson.stream.MalformedJsonException;

import app.util.CollectionUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.entity.AppEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoUtils {

    /**
     * Delegates to checkUpdateStatus, so it returns the same codes: 2 when StoreUtils has no
     * AppInfo for the package, 1 when the new code is higher and the package is installed, and 0
     * otherwise.
     */
    public static int getUpdateStatus(String packageName, int versionCode) {
        return checkUpdateStatus(packageName, versionCode);
    }

    /**
     * Builds a JSON string of up to three keys and skips any whose entity value is empty, so an
     * entity with none of them yields an empty object. moduleName is appended to the impression
     * and click values but not to download_report: impression "imp" with module "home" is stored
     * as "imphome".
     */
    public static String buildReportJson(AppEntity entity, String moduleName) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(entity.getImpression())) {
            jsonObject.put("impression", entity.getImpression() + moduleName);
        }
        if (!TextUtils.isEmpty(entity.getClick())) {
            jsonObject.put("click", entity.getClick() + moduleName);
        }
        if (!TextUtils.isEmpty(entity.getDownload_report())) {
            jsonObject.put("download_report", entity.getDownload_report());
        }
        return jsonObject.toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int classifyError(Throwable throwable) {
        // Returns 2 only for a MalformedJsonException and 1 for every other throwable, including
        // null.
        if (throwable instanceof MalformedJsonException) {
            // For JSON syntax error
            return 2;
        } else {
            return 1;
        }
    }

    public static AppInfo toAppInfo(AppEntity entity) {
        // Converts without a module name, so no position parameter is added to the download URL.
        return toAppInfo(entity, null);
    }

    /**
     * A null entity gives a new AppInfo with nothing copied into it, so the result is never null.
     */
    public static AppInfo toAppInfo(AppEntity appEntity, String moduleName) {
        AppInfo appInfo = new AppInfo();
        if (appEntity != null) {
            appInfo.appId = appEntity.getId();
            appInfo.appIcon = appEntity.getLogo();
            appInfo.appName = appEntity.getName();
            appInfo.appBytes = appEntity.getFilesize();
            appInfo.appPackageName = appEntity.getPkg();
            appInfo.appCategoryName = appEntity.getCategory();
            appInfo.appVersionCode = appEntity.getVersion_code();
            appInfo.appVersionName = appEntity.getVersion();
            appInfo.appDownloadUrl = appEntity.getDownload_url();
            // Falls back to the APK file field when the entity gives no download URL.
            if (TextUtils.isEmpty(appInfo.appDownloadUrl)) {
                appInfo.appDownloadUrl = appEntity.getApkfile();
            }

            // The position parameter is added only when both the module and a URL exist. For
            // example, "...?id=5" with module "home" becomes "...?id=5&position=home".
            if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(appInfo.appDownloadUrl)) {
                appInfo.appDownloadUrl += "&position=" + moduleName;
            }

            appInfo.appShareUrl = appEntity.getShare_download_url();

            appInfo.mSSTJ = appEntity.getSstj();
            if (!TextUtils.isEmpty(appEntity.getFrom())) {
                appInfo.setFrom(appEntity.getFrom());
            }
            if (!TextUtils.isEmpty(appEntity.getOperative_type())) {
                appInfo.setOperative(appEntity.getOperative_type());
            }
            appInfo.appScores = appEntity.getScores();
            // Any source other than empty or "local" collapses to "other", so this field only ever
            // gets one of those two values here.
            if (TextUtils.isEmpty(appEntity.getSource())) {
                appInfo.appSource = "local";
            } else if (TextUtils.equals(appEntity.getSource(), "local")) {
                appInfo.appSource = "local";
            } else {
                appInfo.appSource = "other";
            }
            // Only an ifgms value of exactly 1 marks the app as needing GMS.
            appInfo.isNeedGMS = appEntity.getIfgms() == 1;
            appInfo.recmd_brief = appEntity.getRecmd_brief();
            if (appEntity.getSoft_type() == 0) {
                appEntity.setSoft_type(0);
            }
            appInfo.mAppType = appEntity.getSoft_type();

            // With -1 as the custom mark, positive labels are added as usual, and a label of -1
            // would be added and end the scan.
            addLabels(appInfo, appEntity.getLabel(), -1);

            // If building the JSON throws, the error is printed and mJsonData is left unassigned
            // by this method.
            try {
                appInfo.mJsonData = AppInfoUtils.buildReportJson(appEntity, moduleName);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return appInfo;
    }

    /**
     * Sorts the given list in place and returns that same list. A null or empty list is returned
     * untouched.
     */
    public static List<AppEntity> sortByVersion(final List<AppEntity> apps) {
        if (CollectionUtils.isEmpty(apps)) {
            return apps;
        }
        Collections.sort(apps, new Comparator<AppEntity>() {
            @Override
            public int compare(AppEntity lhs, AppEntity rhs) {
                int currentStatus = getUpdateStatus(lhs.getPkg(), lhs.getVersion_code());
                int targetStatus = getUpdateStatus(rhs.getPkg(), rhs.getVersion_code());
                // The sort is descending by status, so statuses 0, 2, 1 end up as 2, 1, 0:
                // packages unknown locally come first, then installed ones with an update, then
                // the rest. Collections.sort is stable, so equal statuses keep their input order.
                return targetStatus - currentStatus;
            }
        });
        return apps;
    }

    public static int checkUpdateStatus(String packageName, int newVersionCode) {
        AppInfo appInfo = StoreUtils.getAppInfo(packageName);
        if (appInfo == null) {
            return 2;
        }
        // An equal or older version code counts as no update, before installation is even checked.
        if (newVersionCode <= appInfo.appVersionCode) {
            return 0;
        }
        // A package that StoreUtils knows but the common cache does not report as installed also
        // gives 0.
        if (!BaseApplication.getInstance().getCommonCache().isInstalled(packageName)) {
            return 0;
        }
        return 1;
    }

    /**
     * Each accepted label is inserted at the front of mLabels, so labels 3, 5 end up as [5, 3]
     * ahead of any existing entries. Label 8 is filtered only when the device type code is 0.
     * Meeting customMarkLabel adds it and returns, dropping every later label. Zero and negative
     * labels other than the mark are ignored, and a null appInfo or a null labels list does
     * nothing.
     */
    public static void addLabels(AppInfo appInfo, List<Integer> labels, int customMarkLabel) {
        if (appInfo == null || labels == null) {
            return;
        }
        boolean filterLabel = BaseApplication.getInstance().getDeviceTypeCode() == 0;
        for (Integer lable : labels) {
            // Label 8 is skipped while filtering is on
            if (filterLabel && lable == 8) {
                // Do nothing
            } else if (lable == customMarkLabel) {
                appInfo.mLabels.add(0, lable);
                return;
            } else if (lable > 0) {
                appInfo.mLabels.add(0, lable);
            }
        }
    }

    /**
     * Returns a new list of the entries that have no local AppInfo or a higher version code than
     * the local one; equal codes are dropped. A null or empty input is returned as is, not copied.
     */
    public static List<AppEntity> filterNewerVersions(List<AppEntity> origin) {
        if (CollectionUtils.isEmpty(origin)) {
            return origin;
        }
        List<AppEntity> result = new ArrayList<>();
        for (AppEntity appEntity : origin) {
            AppInfo appInfo = StoreUtils.getAppInfo(appEntity.getPkg());
            if (appInfo == null || appEntity.getVersion_code() > appInfo.appVersionCode) {
                result.add(appEntity);
            }
        }

        return result;
    }

}
