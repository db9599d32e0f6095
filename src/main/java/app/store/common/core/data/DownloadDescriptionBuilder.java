package app.store.common.core.data;

import android.app.DownloadManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Downloads;
import android.text.TextUtils;

import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The store's view of the system DownloadManager. Each download row carries the AppInfo it was
 * started for in its description, as JSON; reading a row gives that AppInfo back with the row's
 * id, status, sizes and file. Statuses keep DownloadManager's numbers (1 pending, 2 running,
 * 4 paused, 8 done, 16 failed); 512 (downloaded, install put off) lives only in the description.
 */
public class DownloadDescriptionBuilder {
    public static DownloadDescriptionBuilder instance;

    /** The apps of the rows last read, by package. */
    public final Map<String, AppInfo> taskMap = Collections.synchronizedMap(new LinkedHashMap<String, AppInfo>());

    public static synchronized DownloadDescriptionBuilder getInstance() {
        if (instance == null) {
            instance = new DownloadDescriptionBuilder();
        }
        return instance;
    }

    public final DownloadManager getDownloadManager() {
        return (DownloadManager) BaseApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The description that a download request of this app carries. */
    public static String build(AppInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", info.appName);
            json.put("pkg", info.appPackageName);
            json.put("version_name", info.appVersionName);
            json.put("version_code", info.appVersionCode);
            json.put("icon", info.appIcon);
            json.put("url", info.appDownloadUrl);
            json.put("source", info.appSource);
            json.put("tab_source", info.tabSource);
            json.put("source_pkg", info.mSourcePkgName);
            // the package that enqueued the row, as the platform's notification package column
            json.put("notify_pkg", BaseApplication.getInstance().getPackageName());
            json.put("bytes", info.appBytes);
            json.put("category", info.appCategoryName);
            json.put("brief", info.recmd_brief);
            json.put("state", info.appState);
            json.put("update", info.isAppUpdate);
            json.put("auto", info.isAutoDownload);
            json.put("reservation", info.mIsPushReservation);
            json.put("need_gms", info.isNeedGMS);
            json.put("mobile", info.mAllowMobile);
            json.put("owner", info.mTaskOwner);
            json.put("tracker", info.trackerInfo);
            json.put("ad_dsp", info.mAdDsp);
            json.put("ad_extra", info.mAdExtra);
            json.put("diff_md5", info.mDiffMD5);
            json.put("retry", info.retryNum);
            json.put("status", info.downloadStatus);
        } catch (Exception e) {
            LogUtils.error("description of " + info.appPackageName + ": " + e.getMessage());
        }
        return json.toString();
    }

    /** The app that a description names, or null when the text is no such description. */
    public static AppInfo parse(String description) {
        if (TextUtils.isEmpty(description)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(description);
            String pkg = json.optString("pkg", null);
            if (TextUtils.isEmpty(pkg)) {
                return null;
            }
            AppInfo info = new AppInfo();
            info.appPackageName = pkg;
            info.appName = json.optString("name", null);
            info.appVersionName = json.optString("version_name", "");
            info.appVersionCode = json.optInt("version_code");
            info.appIcon = json.optString("icon", null);
            info.appDownloadUrl = json.optString("url", null);
            info.appSource = json.optString("source", null);
            info.tabSource = json.optString("tab_source", null);
            info.mSourcePkgName = json.optString("source_pkg", null);
            info.notifyPkgName = json.optString("notify_pkg", null);
            info.appBytes = json.optLong("bytes");
            info.appCategoryName = json.optString("category", null);
            info.recmd_brief = json.optString("brief", "");
            info.appState = json.optInt("state", 32);
            info.isAppUpdate = json.optBoolean("update");
            info.isAutoDownload = json.optBoolean("auto");
            info.mIsPushReservation = json.optBoolean("reservation");
            info.isNeedGMS = json.optBoolean("need_gms");
            info.mAllowMobile = json.optBoolean("mobile");
            info.mTaskOwner = json.optInt("owner");
            info.trackerInfo = json.optString("tracker", "undefined");
            info.mAdDsp = json.optString("ad_dsp", "");
            info.mAdExtra = json.optString("ad_extra", "");
            info.mDiffMD5 = json.optString("diff_md5", "");
            info.retryNum = json.optInt("retry");
            info.downloadStatus = json.optInt("status");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /** The rows of these ids, or every row when none is given, as apps by package. */
    public final Map<String, AppInfo> queryDownloads(long... ids) {
        Map<String, AppInfo> result = new LinkedHashMap<String, AppInfo>();
        DownloadManager.Query query = new DownloadManager.Query();
        if (ids != null && ids.length > 0) {
            query.setFilterById(ids);
        }
        Cursor cursor = null;
        try {
            cursor = getDownloadManager().query(query);
            while (cursor != null && cursor.moveToNext()) {
                AppInfo info = readRow(cursor);
                if (info != null) {
                    result.put(info.appPackageName, info);
                }
            }
        } catch (Exception e) {
            LogUtils.error("query downloads: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public final AppInfo readRow(Cursor cursor) {
        AppInfo info = parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION)));
        if (info == null) {
            return null;
        }
        info.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        // A finished download whose install was put off keeps 512.
        if (!(status == DownloadManager.STATUS_SUCCESSFUL && info.downloadStatus == 512)) {
            info.downloadStatus = status;
        }
        info.downloadTotalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        info.downloadCurrentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        if (info.downloadTotalBytes > 0) {
            info.downloadProgress = 100.0d * info.downloadCurrentBytes / info.downloadTotalBytes;
        }
        String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
        if (!TextUtils.isEmpty(localUri)) {
            info.downloadFilePath = Uri.parse(localUri).getPath();
        }
        if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_FAILED) {
            info.pauseCode = readReason(cursor);
        }
        return info;
    }

    public final int readReason(Cursor cursor) {
        try {
            return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Every download of the store's apps, by package; they become the task map too. */
    public Map<String, AppInfo> getAllDownloads() {
        Map<String, AppInfo> downloads = queryDownloads();
        synchronized (taskMap) {
            taskMap.clear();
            taskMap.putAll(downloads);
        }
        return downloads;
    }

    public Map<String, AppInfo> getTaskMap() {
        return taskMap;
    }

    public AppInfo getAppInfo(long downloadId) {
        if (downloadId <= 0) {
            return null;
        }
        Map<String, AppInfo> rows = queryDownloads(downloadId);
        return rows.isEmpty() ? null : rows.values().iterator().next();
    }

    /** Why this download failed, or null when it did not fail. */
    public String getFailReason(long downloadId) {
        AppInfo info = getAppInfo(downloadId);
        if (info == null || info.downloadStatus != DownloadManager.STATUS_FAILED) {
            return null;
        }
        return "download failed, reason:" + info.pauseCode;
    }

    /** Auto updates that finished downloading and wait to be installed. */
    public ArrayList<AppInfo> getAutoUpdateDownloads() {
        ArrayList<AppInfo> result = new ArrayList<AppInfo>();
        for (AppInfo info : getAllDownloads().values()) {
            if (info.isAutoDownload && (info.downloadStatus == DownloadManager.STATUS_SUCCESSFUL
                    || info.downloadStatus == 512)) {
                result.add(info);
            }
        }
        return result;
    }

    public void pauseTask(long... ids) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.CONTROL_PAUSED);
        updateRows(values, ids);
        LogUtils.logMessage("pause downloads:" + ids.length);
    }

    /** Runs the downloads again, over any network when allowMobile, else over Wi-Fi only. */
    public void resumeTask(boolean allowMobile, long... ids) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.CONTROL_RUN);
        values.put(Downloads.Impl.COLUMN_STATUS, Downloads.Impl.STATUS_RUNNING);
        values.put(Downloads.Impl.COLUMN_ALLOWED_NETWORK_TYPES,
                allowMobile ? ~0 : DownloadManager.Request.NETWORK_WIFI);
        updateRows(values, ids);
        LogUtils.logMessage("resume downloads:" + ids.length + ", mobile:" + allowMobile);
    }

    public final void updateRows(ContentValues values, long... ids) {
        DownloadManager manager = getDownloadManager();
        for (long id : ids) {
            if (id > 0) {
                BaseApplication.getInstance().getContentResolver().update(manager.getDownloadUri(id), values, null, null);
            }
        }
    }

    /** Records a status of the app's download in its description. */
    public void updateStatus(AppInfo info, int status) {
        info.downloadStatus = status;
        taskMap.put(info.appPackageName, info);
        if (info.downloadId > 0) {
            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_DESCRIPTION, build(info));
            updateRows(values, info.downloadId);
        }
    }

    /** Writes the apps' current names and briefs into the descriptions of their downloads. */
    public void updateDescriptions(List<AppInfo> infos) throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        DownloadManager manager = getDownloadManager();
        for (AppInfo info : infos) {
            if (info.downloadId > 0) {
                ops.add(ContentProviderOperation.newUpdate(manager.getDownloadUri(info.downloadId))
                        .withValue(Downloads.Impl.COLUMN_DESCRIPTION, build(info)).build());
            }
        }
        if (!ops.isEmpty()) {
            BaseApplication.getInstance().getContentResolver().applyBatch(Downloads.Impl.AUTHORITY, ops);
        }
    }
}
