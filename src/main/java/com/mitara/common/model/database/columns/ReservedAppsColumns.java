/*
 * Defines the schema and content URI for the reserve_apps table and converts AppInfo objects to
 * and from its rows. convertAppInfoToValues fills every column except _id and create_time, and
 * convertDBToAppInfo reads the current cursor row back field by field. No ALTER statements exist
 * for this table, so any change to CREATE_SQL reaches existing databases only through DROP_SQL
 * followed by a fresh create.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.common.model.AppInfo;

public class ReservedAppsColumns implements CommonColumns {
    public static final String TABLE = "reserve_apps";
    public static final String PATH = "/" + TABLE;
    /**
     * '*' matches any one path segment, so the pattern covers the table path plus a single extra
     * segment.
     */
    public static final String PATH_PACKAGENAME = PATH + "/*";
    public static final Uri URI = Uri.parse("content://com.mitara.appstore" + PATH);

    public static final String APP_TAB_SOURCE = "app_tab_source";

    /**
     * The reserve flag, title and subtitle columns exist only in this table, not in wifi_apps or
     * my_apps.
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
            + "app_size INTEGER, "
            + APP_TAB_SOURCE + " TEXT, "
            + "soft_type INTEGER,"
            + "app_reserve INTEGER, "
            + "app_title TEXT, "
            + "app_subtitle TEXT"
            + ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE + ";";

    /**
     * Unlike my_apps, app_optime is copied from app.appOpTime instead of being stamped with the
     * current time, so a null appOpTime stores null.
     */
    public static ContentValues convertAppInfoToValues(AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.appId);
        values.put("app_name", app.appName);
        values.put("app_packagename", app.appPackageName);
        values.put("app_icon", app.appIcon);
        values.put("app_category", app.appCategoryName);
        values.put("app_scores", app.appScores);
        values.put("app_versioncode", app.appVersionCode);
        values.put("app_versionname", app.appVersionName);
        values.put("app_downloadurl", app.appDownloadUrl);
        values.put("app_optime", app.appOpTime);
        values.put("app_size", app.appBytes);
        values.put(APP_TAB_SOURCE, app.tabSource);
        // Written from getSoftType() but read back into mAppType directly, so the stored number is
        // the getter's result.
        values.put("soft_type", app.getSoftType());
        // Stored as 1 or 0; the reader turns only 1 back into true.
        values.put("app_reserve", app.mIsPushReservation ? 1 : 0);
        values.put("app_title", app.mTitle);
        values.put("app_subtitle", app.mSubtitle);
        return values;
    }

    /**
     * Converts only the cursor's current row, so the caller must position it first. A column
     * missing from the projection gives index -1, and that field keeps AppInfo's default.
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
        int index_appBytes = cursor.getColumnIndex("app_size");
        int index_tab_source = cursor.getColumnIndex(APP_TAB_SOURCE);
        int index_appType = cursor.getColumnIndex("soft_type");
        int index_app_reserve = cursor.getColumnIndex("app_reserve");
        int index_app_title = cursor.getColumnIndex("app_title");
        int index_app_subtitle = cursor.getColumnIndex("app_subtitle");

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
        if (index_tab_source != -1) app.tabSource = cursor.getString(index_tab_source);
        if (index_appOpTime != -1) app.appOpTime = cursor.getString(index_appOpTime);
        // Any stored value other than 1, including 0 or 2, reads back as false.
        if (index_app_reserve != -1) app.mIsPushReservation = cursor.getInt(index_app_reserve) == 1;
        if (index_app_title != -1) app.mTitle = cursor.getString(index_app_title);
        if (index_app_subtitle != -1) app.mSubtitle = cursor.getString(index_app_subtitle);
        // Every object read here is marked as local whatever columns were present.
        app.appSource = "local";
        return app;
    }
}
