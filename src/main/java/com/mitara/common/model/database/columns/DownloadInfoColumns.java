/*
 * Maps the download_info table of the app store's content provider: its URI patterns, its column
 * names, the SQL that creates or drops the table, and one ALTER TABLE statement for each column an
 * existing table may lack. convertAppInfoToValues turns an AppInfo into ContentValues for an
 * insert or update, and convertDBToAppInfo reads the current cursor row back into a new AppInfo,
 * so the column names both methods use must match CREATE_SQL. Booleans travel as 1 or 0 integers
 * in both directions.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mitara.common.model.AppInfo;

public class DownloadInfoColumns implements CommonColumns {

    public final static String PATH = "/download_info";
    /**
     * Under the UriMatcher convention, # matches one numeric path segment, so this pattern
     * addresses a single row by its _id, e.g. /download_info/5.
     */
    public final static String PATH_ID = PATH + "/#";
    /**
     * Under the same convention, * matches any text segment, so this pattern addresses a row by a
     * package name.
     */
    public final static String PATH_PACKAGENAME = PATH + "/*";
    public final static String TABLE = "download_info";
    public final static Uri URI = Uri.parse(SCHEME + AUTHORITY + PATH);

    public final static String APP_URL = "app_url";//应用下载url
    public final static String APP_VERSION = "app_version";//应用版本名称
    public final static String APP_VERSION_CODE = "app_version_code";//应用版本号
    public final static String APP_FILE_PATH = "app_file_path";//应用文件路径
    public final static String APP_SOURCE = "app_source";//应用来源
    public final static String COLUMN_STATUS = "status";//下载状态,安装状态
    public final static String COLUMN_NETWORK_TYPE = "network_type";//是否允许移动网络
    public final static String COLUMN_NEED_GMS = "need_gms";//是否需要GMS
    public final static String COLUMN_TRACKER_INFO = "trackerinfo";//追踪信息
    public final static String COLUMN_BYTES = "bytes";//apk大小
    public final static String COLUMN_SCORE = "score";//apk评分
    public final static String COLUMN_CATEGORY = "category";//apk种类
    public final static String COLUMN_BRIEF_RECOMMEND = "brief_recmd";
    public final static String COLUMN_APP_TYPE = "app_type";
    public static final String COLUMN_APP_STATE = "app_state";
    public static final String COLUMN_DIFFMD5 = "diff_md5";
    public static final String COLUMN_DIFF_DOWNLOAD_URL = "diff_download_url";
    public static final String COLUMN_AUTO_DOWNLOAD = "auto_dowmload";
    public static final String COLUMN_APP_FROM = "app_from";
    public static final String COLUMN_API_URL = "api_url";
    public static final String COLUMN_PAGE_TITLE = "page_title";
    // 入队时间
    public static final String COLUMN_TIME_DOWNLOAD_ENQUEUE = "time_download_enqueue";
    /**
     * Two task-owner codes, 0 and 1, derived from each other so they stay distinct; they are the
     * values meant for COLUMN_TASK_OWNER.
     */
    public static final int TASK_OWNER_APPSTORE = 0;
    public static final int TASK_OWNER_GAMESTORE = TASK_OWNER_APPSTORE+1;
    //下载任务的来源
    public static final String COLUMN_TASK_OWNER = "task_owner";
    /**
     * Written only when AppInfo.mJsonData is non-empty; see convertAppInfoToValues.
     */
    public static final String COLUMN_ADS_DATA = "ads_data";
    public static final String COLUMN_RETRY_NUM = "retryNum";

    /**
     * Full schema for a fresh table. _id is the AUTOINCREMENT key and convertAppInfoToValues never
     * puts it, so SQLite assigns it on insert. The file-path column is not part of this schema.
     */
    public final static String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + APP_NAME + " TEXT, "
            + APP_PACKAGENAME + " TEXT, "
            + APP_VERSION + " TEXT, "
            + APP_VERSION_CODE + " INTEGER, "
            + APP_URL + " TEXT, "
            + APP_ICON + " TEXT, "
            + APP_SOURCE + " TEXT, "
            + COLUMN_STATUS + " INTEGER, "
            + COLUMN_NETWORK_TYPE + " INTEGER, "
            + COLUMN_NEED_GMS + " INTEGER, "
            + COLUMN_TRACKER_INFO + " TEXT, "
            + COLUMN_BYTES + " INTEGER, "
            + COLUMN_SCORE + " FLOAT, "
            + COLUMN_CATEGORY + " TEXT, "
            + COLUMN_BRIEF_RECOMMEND + " TEXT, "
            + COLUMN_APP_TYPE + " INTEGER, "
            + COLUMN_APP_STATE + " INTEGER, "
            + COLUMN_DIFFMD5 + " TEXT,"
            + COLUMN_DIFF_DOWNLOAD_URL + " TEXT,"
            + COLUMN_APP_FROM+" TEXT,"
            + COLUMN_AUTO_DOWNLOAD + " INTEGER,"
            + COLUMN_API_URL + " TEXT,"
            + COLUMN_PAGE_TITLE + " TEXT,"
            + COLUMN_TIME_DOWNLOAD_ENQUEUE+" INTEGER,"
            + COLUMN_TASK_OWNER+" TEXT,"
            + COLUMN_ADS_DATA+" TEXT,"
            + COLUMN_RETRY_NUM+" INTEGER);";

    public final static String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE + ";";
    /**
     * Removes the file-path column from a table that still has it; a table made by CREATE_SQL
     * never has that column, and SQLite reports an error when dropping a column that does not
     * exist.
     */
    public final static String DROP_COLUMN_SQL_APP_FILE_PATH =
            "ALTER TABLE " + TABLE + " DROP COLUMN " + APP_FILE_PATH;
    /**
     * Each ADD_COLUMN statement adds one column that CREATE_SQL already creates, so it is only for
     * a table that lacks that column; SQLite rejects adding a column that already exists with a
     * duplicate-column error, so an upgrade must run only the statements the table still needs.
     */
    public final static String ADD_COLUMN_SQL_BYTE=
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_BYTES + " TEXT";
    public final static String ADD_COLUMN_SQL_SCORE=
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_SCORE + " FLOAT";
    public final static String ADD_COLUMN_SQL_CATEGORY=
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_CATEGORY + " TEXT";
    public static final String ADD_COLUMN_SQL_BRIEF_RECMD =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_BRIEF_RECOMMEND + " TEXT";
    public static final String ADD_COLUMN_SQL_APP_TYPE =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_APP_TYPE + " INTEGER";
    public static final String ADD_COLUMN_SQL_APP_STATE=
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_APP_STATE + " INTEGER";
    public static final String ADD_COLUMN_SQL_DIFFMD5 =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_DIFFMD5 + " TEXT";
    public static final String ADD_COLUMN_SQL_DIFF_DOWNLOAD_URL =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_DIFF_DOWNLOAD_URL + " TEXT";
    public static final String ADD_COLUMN_SQL_AUTO_DOWNLOAD =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_AUTO_DOWNLOAD + " INTEGER";
    public static final String ADD_COLUMN_SQL_APP_FROM =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_APP_FROM + " TEXT";
    public static final String ADD_COLUMN_SQL_API_URL =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_API_URL + " TEXT";
    public static final String ADD_COLUMN_SQL_PAGE_TITLE =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_PAGE_TITLE + " TEXT";

    public static final String ADD_COLUMN_SQL_TIME_DOWNLOAD_ENQUEUE =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_TIME_DOWNLOAD_ENQUEUE + " INTEGER";
    public static final String ADD_COLUMN_SQL_TASK_OWNER =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_TASK_OWNER + " TEXT";
    public static final String ADD_COLUMN_SQL_ADS_DATA =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_ADS_DATA + " TEXT";
    public static final String ADD_COLUMN_SQL_RETRY_NUM =
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_RETRY_NUM + " INTEGER";
    /**
     * Builds the values for an insert or update of one row. Every column except _id and ads_data
     * is put on each call, so an update overwrites all of them; booleans become 1 or 0, e.g.
     * mAllowMobile true stores network_type 1.
     */
    public static ContentValues convertAppInfoToValues(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put(APP_NAME, appInfo.appName);
        values.put(APP_PACKAGENAME, appInfo.appPackageName);
        values.put(APP_VERSION, appInfo.appVersionName);
        values.put(APP_VERSION_CODE, appInfo.appVersionCode);
        values.put(APP_URL, appInfo.appDownloadUrl);
        values.put(APP_ICON, appInfo.appIcon);
        values.put(APP_SOURCE, appInfo.appSource);
        values.put(COLUMN_STATUS, appInfo.downloadStatus);
        values.put(COLUMN_NETWORK_TYPE, appInfo.mAllowMobile ? 1 : 0);
        values.put(COLUMN_NEED_GMS, appInfo.isNeedGMS ? 1 : 0);
        values.put(COLUMN_TRACKER_INFO, appInfo.trackerInfo);
        values.put(COLUMN_BYTES, appInfo.appBytes);
        values.put(COLUMN_SCORE, appInfo.appScores);
        values.put(COLUMN_CATEGORY, appInfo.appCategoryName);
        values.put(COLUMN_BRIEF_RECOMMEND, appInfo.recmd_brief);
        values.put(COLUMN_APP_TYPE, appInfo.mAppType);
        values.put(COLUMN_APP_STATE, appInfo.appState);
        values.put(COLUMN_AUTO_DOWNLOAD, appInfo.isAutoDownload ? 1 : 0);
        values.put(COLUMN_DIFF_DOWNLOAD_URL, appInfo.mDiffDownloadUrl);
        values.put(COLUMN_DIFFMD5, appInfo.mDiffMD5);
        // A null appFrom stores an empty string rather than dereferencing .mark on null.
        values.put(COLUMN_APP_FROM, appInfo.appFrom!=null?appInfo.appFrom.mark:"");
        values.put(COLUMN_API_URL, appInfo.mApiUrl);
        values.put(COLUMN_PAGE_TITLE, appInfo.mPageTitle);
        values.put(COLUMN_TIME_DOWNLOAD_ENQUEUE, appInfo.timeDownloadEnqueue);
        values.put(COLUMN_TASK_OWNER, appInfo.mTaskOwner);
        values.put(COLUMN_RETRY_NUM, appInfo.retryNum);
        // ads_data is put only for non-empty JSON: an update then leaves the stored ads_data
        // untouched, and an insert leaves it NULL.
        if (!TextUtils.isEmpty(appInfo.mJsonData)) {
            values.put(COLUMN_ADS_DATA, appInfo.mJsonData);
        }
        return values;
    }

    /**
     * Reads the row the cursor is currently positioned on, so the caller must move the cursor
     * first. getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so
     * the query's projection must include every column read here, including retryNum, ads_data and
     * the others added by the ALTER TABLE statements.
     */
    public static AppInfo convertDBToAppInfo(Cursor cursor) {
        AppInfo appInfo = new AppInfo();
        appInfo.appName = cursor.getString(cursor.getColumnIndexOrThrow(APP_NAME));
        appInfo.appPackageName = cursor.getString(cursor.getColumnIndexOrThrow(APP_PACKAGENAME));
        appInfo.appVersionName = cursor.getString(cursor.getColumnIndexOrThrow(APP_VERSION));
        appInfo.appVersionCode =
                cursor.getInt(cursor.getColumnIndexOrThrow(APP_VERSION_CODE));
        appInfo.appDownloadUrl = cursor.getString(cursor.getColumnIndexOrThrow(APP_URL));
        appInfo.appIcon = cursor.getString(cursor.getColumnIndexOrThrow(APP_ICON));
        appInfo.appSource = cursor.getString(cursor.getColumnIndexOrThrow(APP_SOURCE));
        appInfo.downloadStatus =
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STATUS));
        // Only a stored 1 maps to true; 0 or any other stored value gives false. The same rule
        // holds for need_gms and auto_dowmload below.
        appInfo.mAllowMobile =
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NETWORK_TYPE)) == 1;
        appInfo.isNeedGMS =
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NEED_GMS)) == 1;
        appInfo.trackerInfo = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TRACKER_INFO));
        appInfo.appBytes = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_BYTES));
        appInfo.appScores =  cursor.getFloat(cursor.getColumnIndexOrThrow(COLUMN_SCORE));
        appInfo.appCategoryName =  cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY));
        appInfo.recmd_brief = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BRIEF_RECOMMEND));
        appInfo.mAppType = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_APP_TYPE));
        appInfo.appState = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_APP_STATE));
        appInfo.mDiffMD5 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DIFFMD5));
        appInfo.mDiffDownloadUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DIFF_DOWNLOAD_URL));
        appInfo.isAutoDownload = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_AUTO_DOWNLOAD)) == 1;
        // The app_from text is read only if a freshly constructed AppInfo already has a non-null
        // appFrom; otherwise the stored mark is not read and appFrom stays as constructed.
        if(appInfo.appFrom!=null){
            appInfo.appFrom.mark = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_APP_FROM));
        }
        appInfo.mApiUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_API_URL));
        appInfo.mPageTitle = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PAGE_TITLE));
        appInfo.timeDownloadEnqueue = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIME_DOWNLOAD_ENQUEUE));
        // The task owner column is read as an int, matching the 0 or 1 codes declared above.
        appInfo.mTaskOwner = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TASK_OWNER));
        appInfo.mJsonData = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ADS_DATA));
        appInfo.retryNum = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_RETRY_NUM));
        return appInfo;
    }
}
