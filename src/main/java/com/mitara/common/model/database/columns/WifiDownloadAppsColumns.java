/*
 * Defines the schema and content URI for the wifi_apps table and reads its rows back into AppInfo
 * objects. The table stores the same basic app columns as reserve_apps, without the reserve flag,
 * title and subtitle. convertDBToAppInfo looks up each column by name and fills only the fields
 * whose column is in the cursor's projection.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.common.model.AppInfo;

public class WifiDownloadAppsColumns implements CommonColumns {
    public static final String TABLE = "wifi_apps";
    public static final String PATH = "/" + TABLE;
    /**
     * '*' matches any one path segment after the table path.
     */
    public static final String PATH_PACKAGENAME = PATH + "/*";
    public static final Uri URI = Uri.parse("content://com.mitara.appstore" + PATH);

    public static final String APP_TAB_SOURCE = "app_tab_source";

    /**
     * _id comes from AUTOINCREMENT, and create_time stays null unless a writer supplies it.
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
            + "soft_type INTEGER"
            + ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE + ";";

    /**
     * Works on the cursor's current row only, so the caller must move the cursor to a valid row
     * before each call.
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

        // getColumnIndex returns -1 for a column absent from the projection, so a query selecting
        // only app_packagename yields an AppInfo with just that field set plus appSource.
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
        // soft_type is read straight into mAppType, with no setter in between.
        if (index_appType != -1) app.mAppType = cursor.getInt(index_appType);
        if (index_tab_source != -1) app.tabSource = cursor.getString(index_tab_source);
        if (index_appOpTime != -1) app.appOpTime = cursor.getString(index_appOpTime);

        // Every object read here is marked as local, whatever columns the cursor held.
        app.appSource = "local";

        return app;
    }

    public static ContentValues convertAppInfoToValues(AppInfo app) {
        return null;
    }

}
