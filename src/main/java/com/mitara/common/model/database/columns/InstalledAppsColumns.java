/*
 * Maps the installed_apps table: its URI patterns, column names, creation and drop SQL, and ALTER
 * TABLE statements for columns an existing table may lack. convertAppInfoToValues writes an
 * AppInfo's installed-app fields to ContentValues, and convertDBToAppInfo reads them back,
 * skipping any column the cursor does not contain so that it works with partial projections.
 * Booleans are stored as 1 or 0, with the synced flag inverted on write.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.common.model.AppInfo;

public class InstalledAppsColumns implements CommonColumns {

    public static final String PATH = "/installed_apps";
    /**
     * Rows are addressed by package name through the * wildcard; unlike download_info there is no
     * numeric _id pattern here.
     */
    public static final String PATH_PACKAGENAME = PATH + "/*";
    public static final String TABLE = "installed_apps";
    public static final Uri URI = Uri.parse(SCHEME + AUTHORITY + PATH);

    public static final String APP_INSTALLEDTIME = "app_installedtime";
    public static final String APP_UPDATETIME = "app_updatetime";
    public static final String APP_UPDATE = "app_update";
    public static final String APP_HIDE = "app_hide";
    public static final String APP_MD5 = "base_apk_md5";

    /**
     * The hide column is not in this schema; ADD_COLUMN_SQL_HIDE and DROP_COLUMN_SQL_HIDE add it
     * to or remove it from an existing table. create_time is declared here, but
     * convertAppInfoToValues never puts it.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + CREATE_TIME + " INTEGER, "
            + APP_ID + " TEXT, "
            + APP_NAME + " TEXT, "
            + APP_PACKAGENAME + " TEXT, "
            + APP_ICON + " TEXT, "
            + APP_CATEGORY + " TEXT, "
            + APP_SCORES + " FLOAT, "
            + APP_VERSIONCODE + " INTEGER, "
            + APP_DOWNLOADURL + " TEXT, "
            + APP_VERSIONNAME + " TEXT, "
            + APP_INSTALLEDTIME + " INTEGER, "
            + APP_UPDATETIME + " INTEGER, "
            + APP_UPDATE + " INTEGER, "
            + APP_REPORT + " INTEGER, "
            + APP_SIZE + " INTEGER, "
            + APP_SOFT_TYPE + " INTEGER, "
            + APP_SYNCED + " INTEGER, "
            + APP_MD5 + " TEXT);";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE + ";";
    public static final String ADD_COLUMN_SQL_HIDE =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_HIDE + " INTEGER";
    public static final String DROP_COLUMN_SQL_HIDE =
            "ALTER TABLE " + TABLE + " DROP COLUMN " + APP_HIDE;
    /**
     * Adds the soft_type column; like the other ALTER statements it fails in SQLite if the column
     * already exists.
     */
    public final static String ADD_COLUMN_SQL =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_SOFT_TYPE + " INTEGER";
    public static final String ADD_COLUMN_SQL_SYNC =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_SYNCED + " INTEGER";
    public static final String ADD_COLUMN_SQL_MD5 =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_MD5 + " TEXT";

    /**
     * _id and create_time are not put, so an insert leaves create_time NULL and an update keeps
     * its old value.
     */
    public static ContentValues convertAppInfoToValues(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put(APP_ID, appInfo.appId);
        values.put(APP_NAME, appInfo.appName);
        values.put(APP_PACKAGENAME, appInfo.appPackageName);
        values.put(APP_ICON, appInfo.appIcon);
        values.put(APP_CATEGORY, appInfo.appCategoryName);
        values.put(APP_SCORES, appInfo.appScores);
        values.put(APP_VERSIONCODE, appInfo.appVersionCode);
        values.put(APP_DOWNLOADURL, appInfo.appDownloadUrl);
        values.put(APP_REPORT, appInfo.isAppReport ? 1 : 0);
        values.put(APP_SIZE, appInfo.appBytes);
        values.put(APP_VERSIONNAME, appInfo.appVersionName);
        values.put(APP_INSTALLEDTIME, appInfo.appFirstInstallTime);
        values.put(APP_UPDATETIME, appInfo.appLastUpdateTime);
        values.put(APP_UPDATE, appInfo.isAppUpdate ? 1 : 0);
        // Stored from getSoftType(), while convertDBToAppInfo reads this column back into
        // mAppType.
        values.put(APP_SOFT_TYPE, appInfo.getSoftType());
        // Inverted flag: isNeededSync true stores 0 and false stores 1, so a stored 1 means no
        // sync is pending; convertDBToAppInfo maps 1 to isAppSync true.
        values.put(APP_SYNCED, appInfo.isNeededSync ? 0 : 1);
        values.put(APP_MD5, appInfo.mBaseApkMd5);
        return values;
    }

    /**
     * getColumnIndex returns -1 for a column absent from the cursor, so each field is set only
     * when its column was queried and otherwise keeps the value a new AppInfo starts with; e.g. a
     * query projecting only app_packagename fills just appPackageName. The cursor must already be
     * positioned on a row.
     */
    public static AppInfo convertDBToAppInfo(Cursor cursor) {
        AppInfo appInfo = new AppInfo();

        int idIndex = cursor.getColumnIndex(APP_ID);
        int titleIndex = cursor.getColumnIndex(APP_NAME);
        int packageNameIndex = cursor.getColumnIndex(APP_PACKAGENAME);
        int iconUrlIndex = cursor.getColumnIndex(APP_ICON);
        int categoryIndex = cursor.getColumnIndex(APP_CATEGORY);
        int scoreIndex = cursor.getColumnIndex(APP_SCORES);
        int versionCodeIndex = cursor.getColumnIndex(APP_VERSIONCODE);
        int downloadUrlIndex = cursor.getColumnIndex(APP_DOWNLOADURL);
        int versionNameIndex = cursor.getColumnIndex(APP_VERSIONNAME);
        int installTimeIndex = cursor.getColumnIndex(APP_INSTALLEDTIME);
        int updateTimeIndex = cursor.getColumnIndex(APP_UPDATETIME);
        int updateIndex = cursor.getColumnIndex(APP_UPDATE);
        int reportIndex = cursor.getColumnIndex(APP_REPORT);
        int sizeIndex = cursor.getColumnIndex(APP_SIZE);
        int softTypeIndex = cursor.getColumnIndex(APP_SOFT_TYPE);
        int syncIndex = cursor.getColumnIndex(APP_SYNCED);
        int md5Index = cursor.getColumnIndex(APP_MD5);

        if (idIndex != -1) {
            appInfo.appId = cursor.getString(idIndex);
        }
        if (titleIndex != -1) {
            appInfo.appName = cursor.getString(titleIndex);
        }
        if (packageNameIndex != -1) {
            appInfo.appPackageName = cursor.getString(packageNameIndex);
        }
        if (iconUrlIndex != -1) {
            appInfo.appIcon = cursor.getString(iconUrlIndex);
        }
        if (categoryIndex != -1) {
            appInfo.appCategoryName = cursor.getString(categoryIndex);
        }
        if (scoreIndex != -1) {
            appInfo.appScores = cursor.getFloat(scoreIndex);
        }
        if (versionCodeIndex != -1) {
            appInfo.appVersionCode = cursor.getInt(versionCodeIndex);
        }
        if (downloadUrlIndex != -1) {
            appInfo.appDownloadUrl = cursor.getString(downloadUrlIndex);
        }
        // Only a stored 1 yields true; 0 or any other value gives false, and the same holds for
        // the synced and update flags below.
        if (reportIndex != -1) {
            appInfo.isAppReport = cursor.getInt(reportIndex) == 1;
        }
        if (sizeIndex != -1) {
            appInfo.appBytes = cursor.getLong(sizeIndex);
        }

        if (softTypeIndex != -1) {
         appInfo.mAppType =   cursor.getInt(softTypeIndex);
        }

        if (syncIndex != -1) {
            appInfo.isAppSync = cursor.getInt(syncIndex) == 1;
        }

        if (versionNameIndex != -1) {
            appInfo.appVersionName = cursor.getString(versionNameIndex);
        }
        if (installTimeIndex != -1) {
            appInfo.appFirstInstallTime = cursor.getLong(installTimeIndex);
        }
        if (updateTimeIndex != -1) {
            appInfo.appLastUpdateTime = cursor.getLong(updateTimeIndex);
        }
        if (updateIndex != -1) {
            appInfo.isAppUpdate = cursor.getInt(updateIndex) == 1;
        }
        if (md5Index != -1) {
            appInfo.mBaseApkMd5 = cursor.getString(md5Index);
        }

        // 已安装应用的状态值
        appInfo.appState = 128;

        // appState was set to the fixed value 128 just above, whichever columns were read, since
        // installed_apps has no state column.
        return appInfo;
    }

}
