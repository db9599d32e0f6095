/*
 * Defines the SQLite schema and content URI for the my_apps table and maps AppInfo objects to and
 * from its rows. CREATE_SQL builds the whole current table, while the ALTER statements each add
 * one later column to a table made without it. convertAppInfoToValues produces the values for an
 * insert or update, and convertDBToAppInfo reads one cursor row back into a new AppInfo, so the
 * column names written by one must match those read by the other.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.common.model.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyAppsColumns implements CommonColumns {
    public static final String TABLE = "my_apps";
    public static final String PATH = "/" + TABLE;
    /**
     * In UriMatcher pattern syntax '*' matches any one path segment, so this pattern matches a
     * single row's URI with one extra segment after the table path.
     */
    public static final String PATH_PACKAGENAME = PATH + "/*";
    public static final Uri URI = Uri.parse("content://com.mitara.appstore" + PATH);

    /**
     * These constants are shared by CREATE_SQL, the ALTER statements and both converters; the
     * other columns are literal strings repeated in each place and must be kept in step by hand.
     */
    public static final String APP_INSTALL_STATE = "install_state";
    public static final String APP_UPDATE = "app_update";
    public static final String APP_HIDE = "app_hide";
    public static final String APP_DIFF_MD5 = "diff_md5";
    public static final String RETRY_DOWNLOAD_URL = "retry_download_url";

    /**
     * Neither _id nor create_time is written by convertAppInfoToValues: _id comes from
     * AUTOINCREMENT and create_time stays null unless a caller adds it to the values.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "create_time INTEGER, "
            + "app_id TEXT, "
            + "app_name TEXT, "
            + "app_packagename TEXT, "
            + "app_icon TEXT, "
            + "app_category TEXT, "
            + "app_scores FLOAT, "
            + "app_versioncode INTEGER, "
            + "app_versionname TEXT, "
            + "app_downloadurl TEXT, "
            + "app_optime TEXT, "
            + "app_synced INTEGER, "
            + "app_report INTEGER, "
            + "app_size INTEGER, "
            + APP_INSTALL_STATE + " INTEGER, "
            + "soft_type INTEGER, "
            + APP_UPDATE + " INTEGER, "
            + APP_HIDE + " INTEGER, "
            + "app_mark TEXT, "
            + APP_DIFF_MD5 + " TEXT, "
            + RETRY_DOWNLOAD_URL + " TEXT "
            + ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE + ";";
    /**
     * Each ALTER adds a column that CREATE_SQL already contains, so it may run only on a table
     * that lacks that column, because SQLite rejects a duplicate column name. app_mark is named
     * literally here, unlike the other four.
     */
    public static final String ADD_COLUMN_SQL_UPDATE = "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_UPDATE + " " + "INTEGER";
    public static final String ADD_COLUMN_SQL_HIDE = "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_HIDE + " " + "INTEGER";
    public static final String ADD_MARK_COLUMN_SQL = "ALTER TABLE " + TABLE + " ADD COLUMN " + "app_mark" + " " + "TEXT";
    public static final String ADD_DIFF_MD5_COLUMN_SQL = "ALTER TABLE " + TABLE + " ADD COLUMN " + APP_DIFF_MD5 + " " + "TEXT";
    public static final String ADD_RETRY_DOWNLOAD_URL_COLUMN_SQL = "ALTER TABLE " + TABLE + " ADD COLUMN " + RETRY_DOWNLOAD_URL + " " + "TEXT";

    /**
     * Every column except _id and create_time is put, so an update with these values overwrites
     * the whole stored record.
     */
    public static ContentValues convertAppInfoToValues(AppInfo app) {
        ContentValues values = new ContentValues();

        values.put("app_id", app.appId);
        values.put("app_name", app.appName);
        values.put("app_icon", app.appIcon);
        values.put("app_category", app.appCategoryName);
        values.put("app_scores", app.appScores);
        values.put("app_downloadurl", app.appDownloadUrl);
        values.put("app_size", app.appBytes);
        // Booleans are stored as 1 or 0 because SQLite has no boolean type, and convertDBToAppInfo
        // treats only 1 as true.
        values.put("app_report", app.isAppReport ? 1 : 0);
        // The value comes from getSoftType(), while the reader stores soft_type straight into
        // mAppType, so a round trip returns that getter's result rather than the field it read.
        values.put("soft_type", app.getSoftType());
        values.put("app_synced", app.isAppSync ? 1 : 0);
        values.put("app_packagename", app.appPackageName);
        values.put("app_versioncode", app.appVersionCode);
        values.put("app_versionname", app.appVersionName);
        // app_optime is stamped with the current time as "yyyy-MM-dd HH:mm:ss" text in the default
        // time zone, and app.appOpTime is ignored on write.
        values.put("app_optime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        values.put(APP_INSTALL_STATE, app.appState);
        values.put(APP_UPDATE, app.mAppUpdateType);
        values.put(APP_HIDE, app.hideVersionCode);
        // A null appFrom stores an empty string rather than SQL NULL.
        values.put("app_mark", app.appFrom == null ? "" : app.appFrom.mark);
        values.put(APP_DIFF_MD5, app.mDiffMD5);
        values.put(RETRY_DOWNLOAD_URL, app.mDiffDownloadUrl);

        return values;
    }

    /**
     * Reads only the cursor's current row, so the caller must already have moved it to a valid
     * position. Each column is looked up by name, so a projection holding only some columns still
     * works.
     */
    public static AppInfo convertDBToAppInfo(Cursor cursor) {
        AppInfo app = new AppInfo();
        int index_appId = cursor.getColumnIndex("app_id");
        int index_appName = cursor.getColumnIndex("app_name");
        int index_appPackageName = cursor.getColumnIndex("app_packagename");
        int index_appIcon = cursor.getColumnIndex("app_icon");
        int index_appCategoryName = cursor.getColumnIndex("app_category");
        int index_appScores = cursor.getColumnIndex("app_scores");
        int index_appVersionCode = cursor.getColumnIndex("app_versioncode");
        int index_appVersionName = cursor.getColumnIndex("app_versionname");
        int index_appDownloadUrl = cursor.getColumnIndex("app_downloadurl");
        int index_appOpTime = cursor.getColumnIndex("app_optime");
        int index_appSync = cursor.getColumnIndex("app_synced");
        int index_appReport = cursor.getColumnIndex("app_report");
        int index_appBytes = cursor.getColumnIndex("app_size");
        int index_appState = cursor.getColumnIndex(APP_INSTALL_STATE);
        int index_appType = cursor.getColumnIndex("soft_type");
        int index_appUpdateType = cursor.getColumnIndex(APP_UPDATE);
        int index_appHide = cursor.getColumnIndex(APP_HIDE);
        int index_appMark = cursor.getColumnIndex("app_mark");
        int index_diff_md5 = cursor.getColumnIndex(APP_DIFF_MD5);
        int index_retry_download_url = cursor.getColumnIndex(RETRY_DOWNLOAD_URL);

        // getColumnIndex returns -1 for a column missing from the projection, and that field then
        // keeps AppInfo's default. The flags are true only for a stored value of exactly 1, so a
        // stored 2 reads back as false.
        if (index_appSync != -1) app.isAppSync = cursor.getInt(index_appSync) == 1 ? true : false;
        if (index_appReport != -1) app.isAppReport = cursor.getInt(index_appReport) == 1 ? true : false;
        if (index_appState != -1) app.appState = cursor.getInt(index_appState);
        if (index_appId != -1) app.appId = cursor.getString(index_appId);
        if (index_appName != -1) app.appName = cursor.getString(index_appName);
        if (index_appPackageName != -1) app.appPackageName = cursor.getString(index_appPackageName);
        if (index_appIcon != -1) app.appIcon = cursor.getString(index_appIcon);
        if (index_appCategoryName != -1) app.appCategoryName = cursor.getString(index_appCategoryName);
        if (index_appScores != -1) app.appScores = cursor.getFloat(index_appScores);
        if (index_appVersionCode != -1) app.appVersionCode = cursor.getInt(index_appVersionCode);
        if (index_appVersionName != -1) app.appVersionName = cursor.getString(index_appVersionName);
        if (index_appDownloadUrl != -1) app.appDownloadUrl = cursor.getString(index_appDownloadUrl);
        if (index_appBytes != -1) app.appBytes = cursor.getLong(index_appBytes);
        if (index_appType != -1) app.mAppType = cursor.getInt(index_appType);
        if (index_appHide != -1) app.hideVersionCode = cursor.getInt(index_appHide);
        if (index_appOpTime != -1) app.appOpTime = cursor.getString(index_appOpTime);
        // isAppUpdate is derived, not stored: an update type of 0 gives false and any other value,
        // such as 2, gives true.
        if (index_appUpdateType != -1){
            app.mAppUpdateType = cursor.getInt(index_appUpdateType);
            app.isAppUpdate = app.mAppUpdateType != 0;
        }
        // The mark goes through setFrom instead of a plain field write, turning the stored text
        // back into what convertAppInfoToValues read from appFrom.mark.
        if (index_appMark != -1) app.setFrom(cursor.getString(index_appMark));
        if (index_diff_md5 != -1) app.mDiffMD5 = cursor.getString(index_diff_md5);
        if (index_retry_download_url != -1) app.mDiffDownloadUrl = cursor.getString(index_retry_download_url);

        // Set on every row read here, whatever the projection contained, so objects from this
        // table are marked as coming from the local database.
        app.appSource = "local";
        return app;
    }
}
