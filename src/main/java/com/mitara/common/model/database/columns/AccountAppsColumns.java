/*
 * Defines the account_apps SQLite table and its content URI, and maps between its rows and AppInfo
 * objects. CREATE_SQL builds the full current schema, while the ADD_*_SQL statements add single
 * columns to tables created with an older schema; running one on a table that already has the
 * column makes SQLite fail with a duplicate column error. convertDBToAppInfo reads whichever known
 * columns the cursor carries, and convertAppInfoToValues builds the values to insert or update, so
 * a new column has to be handled in both. Column names other than APP_HIDE and APP_MARK_DELETED
 * come from CommonColumns.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mitara.common.model.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountAppsColumns implements CommonColumns {
    public static final String TABLE = "account_apps";
    public static final String PATH = "/account_apps";
    public static final String PATH_PACKAGENAME = "/account_apps/*";

    public static final Uri URI = Uri.parse("content://com.mitara.appstore/account_apps");

    public static final String APP_HIDE = "app_hide";
    public static final String APP_MARK_DELETED = "mark_deleted";

    public static final String DROP_SQL = new StringBuilder("")
            .append("DROP TABLE IF EXISTS ").append(TABLE).append(";")
            .toString();

    /**
     * _ID autoincrements, and mark_deleted is the only column with a default, so rows inserted
     * without that key get 0 while other missing keys are stored as NULL.
     */
    public static final String CREATE_SQL = new StringBuilder("")
            .append("CREATE TABLE IF NOT EXISTS ").append(TABLE).append("(")
            .append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(CREATE_TIME).append(" INTEGER, ")
            .append(APP_ID).append(" TEXT, ")
            .append(APP_NAME).append(" TEXT, ")
            .append(APP_PACKAGENAME).append(" TEXT, ")
            .append(APP_ICON).append(" TEXT, ")
            .append(APP_CATEGORY).append(" TEXT, ")
            .append(APP_SCORES).append(" FLOAT, ")
            .append(APP_VERSIONCODE).append(" INTEGER, ")
            .append(APP_VERSIONNAME).append(" TEXT, ")
            .append(APP_DOWNLOADURL).append(" TEXT, ")
            .append(APP_OPTIME).append(" TEXT, ")
            .append(APP_HIDE).append(" INTEGER, ")
            .append(APP_SYNCED).append(" INTEGER, ")
            .append(APP_REPORT).append(" INTEGER, ")
            .append(APP_SIZE).append(" INTEGER, ")
            .append(APP_SOFT_TYPE).append(" INTEGER, ")
            .append(APP_MARK_DELETED).append(" INTEGER DEFAULT 0, ")
            .append(APP_MARK).append(" TEXT ")
            .append(");")
            .toString();

    /**
     * Brings a table that lacks the soft type column up to the layout CREATE_SQL already has.
     */
    public static final String ADD_COLUMN_SQL = "ALTER TABLE " + TABLE
            + " ADD COLUMN " + APP_SOFT_TYPE + " INTEGER";

    /**
     * Uses the same DEFAULT 0 as CREATE_SQL, so rows that existed before the upgrade also read 0.
     */
    public static final String ADD_MARK_DELETED_COLUMN_SQL = "ALTER TABLE " + TABLE
            + " ADD COLUMN " + APP_MARK_DELETED + " INTEGER DEFAULT 0";

    /**
     * Added without a default, so rows that existed before the upgrade hold NULL here and in the
     * version name column below; getString returns null for them.
     */
    public static final String ADD_MARK_COLUMN_SQL = "ALTER TABLE " + TABLE
            + " ADD COLUMN " + APP_MARK + " TEXT";

    public static final String ADD_VERSION_NAME_COLUMN_SQL = "ALTER TABLE "
            + TABLE + " ADD COLUMN " + APP_VERSIONNAME + " TEXT";

    /**
     * Each column is looked up by name and copied only when getColumnIndex finds it (it returns -1
     * for a column the cursor lacks), so a narrower projection leaves the other AppInfo fields at
     * their defaults instead of throwing. The cursor must already be positioned on a row; it is
     * neither moved nor closed here.
     */
    public static AppInfo convertDBToAppInfo(Cursor cursor) {
        AppInfo appInfo = new AppInfo();
        int appIdIndex = cursor.getColumnIndex(APP_ID);
        int appNameIndex = cursor.getColumnIndex(APP_NAME);
        int appPkgIndex = cursor.getColumnIndex(APP_PACKAGENAME);
        int appIconIndex = cursor.getColumnIndex(APP_ICON);
        int appCategoryNameIndex = cursor.getColumnIndex(APP_CATEGORY);
        int appScoresIndex = cursor.getColumnIndex(APP_SCORES);
        int appVersionCodeIndex = cursor.getColumnIndex(APP_VERSIONCODE);
        int appDownloadUrlIndex = cursor.getColumnIndex(APP_DOWNLOADURL);
        int appReportIndex = cursor.getColumnIndex(APP_REPORT);
        int appSizeIndex = cursor.getColumnIndex(APP_SIZE);
        int softTypeIndex = cursor.getColumnIndex(APP_SOFT_TYPE);
        int soft_hideIndex = cursor.getColumnIndex(APP_HIDE);
        int app_syncedIndex = cursor.getColumnIndex(APP_SYNCED);
        int app_optimeIndex = cursor.getColumnIndex(APP_OPTIME);
        int app_versionNameIndex = cursor.getColumnIndex(APP_VERSIONNAME);
        int app_markIndex = cursor.getColumnIndex(APP_MARK);

        if (appIdIndex != -1) appInfo.appId = cursor.getString(appIdIndex);
        if (appNameIndex != -1) appInfo.appName = cursor.getString(appNameIndex);
        if (appPkgIndex != -1) appInfo.appPackageName = cursor.getString(appPkgIndex);
        if (appIconIndex != -1) appInfo.appIcon = cursor.getString(appIconIndex);
        if (appCategoryNameIndex != -1) appInfo.appCategoryName = cursor.getString(appCategoryNameIndex);
        if (appScoresIndex != -1) appInfo.appScores = cursor.getFloat(appScoresIndex);
        if (appVersionCodeIndex != -1) appInfo.appVersionCode = cursor.getInt(appVersionCodeIndex);
        if (appDownloadUrlIndex != -1) appInfo.appDownloadUrl = cursor.getString(appDownloadUrlIndex);
        // Only a stored 1 counts as true; 0 or any other number gives false.
        if (appReportIndex != -1) appInfo.isAppReport = cursor.getInt(appReportIndex) == 1 ? true : false;
        if (appSizeIndex != -1) appInfo.appBytes = cursor.getLong(appSizeIndex);
        if (softTypeIndex != -1) appInfo.mAppType = cursor.getInt(softTypeIndex);
        // The app_hide column is read into hideVersionCode as an int; convertAppInfoToValues does
        // not write it back.
        if (soft_hideIndex != -1) appInfo.hideVersionCode = cursor.getInt(soft_hideIndex);
        // Same rule as the report flag: synced is true only for a stored 1.
        if (app_syncedIndex != -1) appInfo.isAppSync = cursor.getInt(app_syncedIndex) == 1 ? true
                : false;
        if (app_optimeIndex != -1) appInfo.appOpTime = cursor.getString(app_optimeIndex);
        if (app_versionNameIndex != -1) appInfo.appVersionName = cursor.getString(app_versionNameIndex);
        // The stored mark string is handed to setFrom; the write side stores appFrom.mark, or ""
        // when appFrom is null.
        if (app_markIndex != -1) appInfo.setFrom(cursor.getString(app_markIndex));
        // Set whatever the cursor holds, the same value Topic.convertToAppInfo uses.
        appInfo.appSource = "local";
        return appInfo;
    }

    /**
     * Passes a creation time of 0, which also becomes the base for a missing operation time.
     */
    public static ContentValues convertAppInfoToValues(AppInfo appInfo) {
        return convertAppInfoToValues(appInfo, 0L);
    }

    /**
     * Neither app_hide nor mark_deleted is written, so an insert leaves them at NULL and 0 and an
     * update keeps their stored values.
     */
    public static ContentValues convertAppInfoToValues(AppInfo appInfo, long createTime) {
        ContentValues values = new ContentValues();
        values.put(APP_ID, appInfo.appId);
        values.put(APP_NAME, appInfo.appName);
        values.put(APP_PACKAGENAME, appInfo.appPackageName);
        values.put(APP_ICON, appInfo.appIcon);
        values.put(APP_CATEGORY, appInfo.appCategoryName);
        values.put(APP_SCORES, appInfo.appScores);
        values.put(APP_VERSIONCODE, appInfo.appVersionCode);
        values.put(APP_VERSIONNAME, appInfo.appVersionName);
        values.put(APP_DOWNLOADURL, appInfo.appDownloadUrl);
        values.put(APP_REPORT, appInfo.isAppReport ? 1 : 0);
        values.put(APP_SIZE, appInfo.appBytes);

        // The flag is stored inverted: an app that needs syncing is written with synced = 0,
        // otherwise with 1.
        if (appInfo.isNeededSync) {
            values.put(APP_SYNCED, 0);
        } else {
            values.put(APP_SYNCED, 1);
        }
        values.put(CREATE_TIME, createTime);
        // An empty or null operation time is derived from createTime in the device's default time
        // zone; example: createTime 0 in UTC gives "1970-01-01 00:00:00".
        if (TextUtils.isEmpty(appInfo.appOpTime)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            values.put(APP_OPTIME, df.format(new Date(createTime)));
        } else {
            values.put(APP_OPTIME, appInfo.appOpTime);
        }

        // Written from getSoftType(), while convertDBToAppInfo reads the same column into
        // mAppType.
        values.put(APP_SOFT_TYPE, appInfo.getSoftType());
        values.put(APP_MARK, appInfo.appFrom == null ? "" : appInfo.appFrom.mark);
        return values;
    }
}
