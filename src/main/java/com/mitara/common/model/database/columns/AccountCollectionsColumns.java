/*
 * Defines the account_collections SQLite table and its content URI and converts between its rows
 * and AppInfo objects. Its layout mirrors account_apps, with an app_collect flag in place of the
 * hide and deletion columns and no version name column in CREATE_SQL. Reads tolerate absent
 * columns, while writes always stamp the current time as the creation time and copy the sync flag
 * and operation time unchanged.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.common.model.AppInfo;

public class AccountCollectionsColumns implements CommonColumns {
    public static final String TABLE = "account_collections";
    public static final String PATH = "/account_collections";
    public static final String PATH_PACKAGENAME = "/account_collections/*";

    public static final Uri URI = Uri.parse("content://com.mitara.appstore/account_collections");

    public static final String APP_COLLECT = "app_collect";

    public static final String DROP_SQL = new StringBuilder("")
            .append("DROP TABLE IF EXISTS ").append(TABLE).append(";").toString();

    /**
     * No column has a DEFAULT, so keys missing from an insert are stored as NULL.
     */
    public static final String CREATE_SQL = new StringBuilder("")
            .append("CREATE TABLE IF NOT EXISTS ").append(TABLE)
            .append("(")
            .append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(CREATE_TIME).append(" INTEGER, ")
            .append(APP_ID).append(" TEXT, ")
            .append(APP_NAME).append(" TEXT, ")
            .append(APP_PACKAGENAME).append(" TEXT, ")
            .append(APP_ICON).append(" TEXT, ")
            .append(APP_CATEGORY).append(" TEXT, ")
            .append(APP_SCORES).append(" FLOAT, ")
            .append(APP_VERSIONCODE).append(" INTEGER, ")
            .append(APP_DOWNLOADURL).append(" TEXT, ")
            .append(APP_OPTIME).append(" TEXT, ")
            .append(APP_COLLECT).append(" INTEGER, ")
            .append(APP_SYNCED).append(" INTEGER, ")
            .append(APP_REPORT).append(" INTEGER, ")
            .append(APP_SIZE).append(" INTEGER, ")
            .append(APP_SOFT_TYPE).append(" INTEGER, ")
            .append(APP_MARK).append(" TEXT ")
            .append(");")
            .toString();

    /**
     * Upgrade step for tables created before APP_SOFT_TYPE existed; CREATE_SQL already includes it.
     */
    public static final String ADD_COLUMN_SQL =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_SOFT_TYPE + " INTEGER";

    /**
     * Added without a default, so older rows read NULL for the mark, and convertDBToAppInfo passes
     * that null to setFrom.
     */
    public static final String ADD_MARK_COLUMN_SQL = "ALTER TABLE "
            + TABLE + " ADD COLUMN " + APP_MARK + " TEXT";

    /**
     * Same lookup-by-name pattern as AccountAppsColumns: only columns present in the cursor are
     * copied, and the cursor is used at its current position.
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
        int app_syncedIndex = cursor.getColumnIndex(APP_SYNCED);
        int app_optimeIndex = cursor.getColumnIndex(APP_OPTIME);
        int app_collectIndex = cursor.getColumnIndex(APP_COLLECT);
        int app_versionNameIndex = cursor.getColumnIndex(APP_VERSIONNAME);
        int app_markIndex = cursor.getColumnIndex(APP_MARK);

        if (appIdIndex != -1) appInfo.appId = cursor.getString(appIdIndex);
        if (appNameIndex != -1) appInfo.appName = cursor.getString(appNameIndex);
        if (appPkgIndex != -1) appInfo.appPackageName = cursor.getString(appPkgIndex);
        if (appIconIndex != -1) appInfo.appIcon = cursor.getString(appIconIndex);
        if (appCategoryNameIndex != -1)
            appInfo.appCategoryName = cursor.getString(appCategoryNameIndex);
        if (appScoresIndex != -1) appInfo.appScores = cursor.getFloat(appScoresIndex);
        if (appVersionCodeIndex != -1) appInfo.appVersionCode = cursor.getInt(appVersionCodeIndex);
        if (appDownloadUrlIndex != -1)
            appInfo.appDownloadUrl = cursor.getString(appDownloadUrlIndex);
        // The report, sync and collect flags are each true only for a stored 1.
        if (appReportIndex != -1) appInfo.isAppReport = cursor.getInt(appReportIndex) == 1 ? true
                : false;
        if (appSizeIndex != -1) appInfo.appBytes = cursor.getLong(appSizeIndex);
        if (softTypeIndex != -1) appInfo.mAppType = cursor.getInt(softTypeIndex);
        if (app_syncedIndex != -1) appInfo.isAppSync = cursor.getInt(app_syncedIndex) == 1;
        if (app_optimeIndex != -1) appInfo.appOpTime = cursor.getString(app_optimeIndex);
        if (app_collectIndex != -1) appInfo.isCollected = cursor.getInt(app_collectIndex) == 1 ? true
                : false;
        // CREATE_SQL declares no version name column, so for rows read from this table alone the
        // index is -1 and appVersionName keeps its default.
        if (app_versionNameIndex != -1) appInfo.appVersionName = cursor
                .getString(app_versionNameIndex);
        if (app_markIndex != -1) appInfo.setFrom(cursor.getString(app_markIndex));
        appInfo.appSource = "local";
        return appInfo;
    }

    /**
     * Unlike the account_apps version, APP_SYNCED mirrors isAppSync directly, appOpTime is stored
     * as given even when empty or null, and the version name is not written.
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
        values.put(APP_COLLECT, appInfo.isCollected ? 1 : 0);
        values.put(APP_SYNCED, appInfo.isAppSync ? 1 : 0);
        values.put(APP_OPTIME, appInfo.appOpTime);
        // Each call stamps the current wall-clock time in milliseconds, so updating a row with
        // these values also replaces its creation time.
        values.put(CREATE_TIME, System.currentTimeMillis());
        values.put(APP_SOFT_TYPE, appInfo.getSoftType());
        // A missing source is stored as "" rather than NULL.
        values.put(APP_MARK, appInfo.appFrom == null ? "" : appInfo.appFrom.mark);
        return values;
    }
}
