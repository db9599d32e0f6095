/*
 * Exposes the app store tables through a content provider under the authority com.mitara.appstore.
 * Each CRUD method turns the URI into a route code with matchUriCode and maps that code to a table
 * with getTableName. It then builds a WHERE clause from the route's last path segment and ANDs the
 * caller's selection after it in parentheses. All routes share the static uriMatcher and the
 * dbHelper that setupUriMatcher fills from onCreate, so both must be set before any query, insert,
 * update or delete. Changes reach observers through notifyUriChanged.
 */
package com.mitara.appstore.model.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import appstore.database.AppDatabaseHelper;

import com.mitara.common.model.database.columns.CommonColumns;

public class AppStoreProvider extends BaseDBContentProvider {

    /**
     * Route codes returned by uriMatcher. Each list code covers a whole table, and each item code
     * adds one path segment that narrows the rows.
     */
    private static final int DOWNLOAD_LITE = 1;
    private static final int DOWNLOAD_LITE_ID = 2;
    private static final int DOWNLOAD_LITE_APP_PACKAGENAME = 3;
    private static final int SEARCH_HISTORY = 4;
    // Handled below but never registered with the matcher
    private static final int SEARCH_HISTORY_ID = 5;
    private static final int SEARCH_HISTORY_KEYWORD = 6;
    private static final int ACCOUNT_APPS = 7;
    private static final int ACCOUNT_APPS_APP_PACKAGENAME = 8;
    private static final int ACCOUNT_COLLECTIONS = 9;
    private static final int ACCOUNT_COLLECTIONS_ID = 10;
    private static final int INSTALLED_APPS = 11;
    private static final int INSTALLED_APPS_APP_PACKAGENAME = 12;
    private static final int MY_APPS = 13;
    private static final int MY_APPS_APP_PACKAGENAME = 14;
    private static final int WIFI_APPS = 15;
    private static final int WIFI_APPS_APP_PACKAGENAME = 16;
    private static final int ADS_REPORT_RECORD = 17;
    private static final int ADS_REPORT_RECORD_ID = 18;
    private static final int RESERVE_APPS = 19;
    private static final int RESERVE_APPS_ID = 20;

    /**
     * Static, so every instance shares it. setupUriMatcher fills it while holding its lock, and
     * matchUriCode reads it on every call.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Registers the routes and sets dbHelper, so every later CRUD call depends on this having run.
     */
    @Override
    public boolean onCreate() {
        setupUriMatcher();
        return false;
    }

    /**
     * List codes give the directory MIME type and item codes give the single-item type, each
     * followed by the table name; /my_apps gives vnd.android.cursor.dir/my_apps. An unmatched URI
     * throws in matchUriCode before any type is built.
     */
    @Override
    public String getType(Uri uri) {
        int uriCode = matchUriCode(uri, "getType");
        String tableName = getTableName(uriCode);

        switch (uriCode) {
            case DOWNLOAD_LITE:
            case SEARCH_HISTORY:
            case ACCOUNT_COLLECTIONS:
            case ACCOUNT_APPS:
            case MY_APPS:
            case INSTALLED_APPS:
            case WIFI_APPS:
            case ADS_REPORT_RECORD:
            case RESERVE_APPS: {
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/" +
                        tableName;
            }
            case DOWNLOAD_LITE_ID:
            case DOWNLOAD_LITE_APP_PACKAGENAME:
            case SEARCH_HISTORY_ID:
            case ADS_REPORT_RECORD_ID:
            case SEARCH_HISTORY_KEYWORD:
            case ACCOUNT_APPS_APP_PACKAGENAME:
            case ACCOUNT_COLLECTIONS_ID:
            case MY_APPS_APP_PACKAGENAME:
            case INSTALLED_APPS_APP_PACKAGENAME:
            case WIFI_APPS_APP_PACKAGENAME:
            case RESERVE_APPS_ID:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" +
                        tableName;
        }

        return null;
    }

    /**
     * Only list codes accept inserts; an item URI such as /my_apps/com.foo throws
     * IllegalArgumentException. SQLiteDatabase.insert returns -1 on failure, so a row id above
     * zero means success. That id is appended to the URI, making /my_apps into /my_apps/12, and
     * observers are told of that URI. Any other result throws SQLiteException.
     */
    @Override
    public Uri insertInternal(Uri uri, ContentValues values) {
        int uriCode = matchUriCode(uri, "insert");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowID;
        Uri insertUri;
        String tableName = getTableName(uriCode);
        if (uriCode == DOWNLOAD_LITE || uriCode == SEARCH_HISTORY
                || uriCode == ACCOUNT_APPS
                || uriCode == ACCOUNT_COLLECTIONS || uriCode == INSTALLED_APPS
                || uriCode == MY_APPS || uriCode == WIFI_APPS || uriCode == ADS_REPORT_RECORD
                || uriCode == RESERVE_APPS) {
            rowID = db.insert(tableName, "", values);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (rowID > 0) {
            insertUri = ContentUris.withAppendedId(uri, rowID);
            notifyUriChanged(insertUri, null);
            return insertUri;
        }
        throw new SQLiteException("Failed to insert row into " + uri);
    }

    /**
     * The route decides the filter. List codes pass the caller's where through, numeric id codes
     * use _id, and keyword URIs delete nothing. All other item codes filter on app_packagename
     * from the second path segment, ACCOUNT_COLLECTIONS_ID and RESERVE_APPS_ID included.
     */
    @Override
    public int deleteInternal(Uri uri, String where, String[] whereArgs) {
        int uriCode = matchUriCode(uri, "delete");
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = getTableName(uriCode);

        switch (uriCode) {
            case DOWNLOAD_LITE:
            case SEARCH_HISTORY:
            case ACCOUNT_COLLECTIONS:
            case ACCOUNT_APPS:
            case INSTALLED_APPS:
            case MY_APPS:
            case WIFI_APPS:
            case ADS_REPORT_RECORD:
            case RESERVE_APPS: {
                count = db.delete(tableName, where, whereArgs);
                break;
            }
            case DOWNLOAD_LITE_APP_PACKAGENAME: {
                String packageNameSelection = "app_packagename=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                where = appendSelection(packageNameSelection, where);
                count = db.delete(tableName, where, whereArgs);
                break;
            }
            case DOWNLOAD_LITE_ID:
            case SEARCH_HISTORY_ID:
            case ADS_REPORT_RECORD_ID: {
                String pathId = uri.getPathSegments().get(1);
                String selection = buildIdSelection(pathId, where);
                count = db.delete(tableName, selection, whereArgs);
                break;
            }
            case SEARCH_HISTORY_KEYWORD: {
                // Rows addressed by keyword are left untouched
                count = 0;
                break;
            }
            case ACCOUNT_COLLECTIONS_ID:
            case MY_APPS_APP_PACKAGENAME:
            case RESERVE_APPS_ID:
            case ACCOUNT_APPS_APP_PACKAGENAME:
            case WIFI_APPS_APP_PACKAGENAME: {
                String packageNameSelection = "app_packagename=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                where = appendSelection(packageNameSelection, where);
                count = db.delete(tableName, where, whereArgs);
                break;
            }
            case INSTALLED_APPS_APP_PACKAGENAME: {
                String packageNameSelection = "app_packagename=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                where = appendSelection(packageNameSelection, where);
                count = db.delete(tableName, where, whereArgs);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified on CommonColumns.CONTENT_URI after every matched delete, whatever
        // count turns out to be.
        notifyUriChanged(CommonColumns.CONTENT_URI, null);

        return count;
    }

    /**
     * Maps routes to filters like deleteInternal, except that keyword URIs do update rows,
     * matching the keyword column. Here the notification goes to the request URI itself.
     */
    @Override
    public int updateInternal(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int uriCode = matchUriCode(uri, "update");
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = getTableName(uriCode);

        switch (uriCode) {
            case DOWNLOAD_LITE:
            case SEARCH_HISTORY:
            case ACCOUNT_APPS:
            case INSTALLED_APPS:
            case MY_APPS:
            case WIFI_APPS:
            case ADS_REPORT_RECORD:
            case ACCOUNT_COLLECTIONS:
            case RESERVE_APPS: {
                count = db.update(tableName, values, where, whereArgs);
                break;
            }
            case DOWNLOAD_LITE_ID:
            case SEARCH_HISTORY_ID:
            case ADS_REPORT_RECORD_ID: {
                String pathId = uri.getPathSegments().get(1);
                String selection = buildIdSelection(pathId, where);
                count = db.update(tableName, values, selection, whereArgs);
                break;
            }
            case DOWNLOAD_LITE_APP_PACKAGENAME:
            case MY_APPS_APP_PACKAGENAME:
            case ACCOUNT_COLLECTIONS_ID:
            case WIFI_APPS_APP_PACKAGENAME:
            case ACCOUNT_APPS_APP_PACKAGENAME:
            case RESERVE_APPS_ID:
            case INSTALLED_APPS_APP_PACKAGENAME: {
                String packageNameSelection = "app_packagename=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                where = appendSelection(packageNameSelection, where);
                count = db.update(tableName, values, where, whereArgs);
                break;
            }
            case SEARCH_HISTORY_KEYWORD: {
                String keywordSelection = "keyword=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                where = appendSelection(keywordSelection, where);
                count = db.update(tableName, values, where, whereArgs);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        notifyUriChanged(uri, null);
        return count;
    }


    /**
     * Fetches the helper through AppDatabaseHelper.getInstance only while dbHelper is null, then
     * returns the stored one.
     */
    @Override
    public SQLiteOpenHelper createDbHelper() {
        if (null == dbHelper) {
            dbHelper = AppDatabaseHelper.getInstance(getContext());
        }
        return dbHelper;
    }

    /**
     * Sets dbHelper before registering the routes. Each table gets a list route and one item
     * route; # accepts only a numeric segment and * any single segment.
     */
    public final void setupUriMatcher() {
        dbHelper = createDbHelper();

        synchronized (uriMatcher) {
            final String auth = "com.mitara.appstore";

            // A numeric segment such as /download_info/12 fits both item routes, and UriMatcher
            // takes the one added first, the id route. /download_info/com.foo can only reach the
            // package route.
            uriMatcher.addURI(auth, "/download_info", DOWNLOAD_LITE);
            uriMatcher.addURI(auth, "/download_info/#", DOWNLOAD_LITE_ID);
            uriMatcher.addURI(auth, "/download_info/*", DOWNLOAD_LITE_APP_PACKAGENAME);

            uriMatcher.addURI(auth, "/search_history", SEARCH_HISTORY);
            uriMatcher.addURI(auth, "/search_history/*", SEARCH_HISTORY_KEYWORD);

            uriMatcher.addURI(auth, "/my_apps", MY_APPS);
            uriMatcher.addURI(auth, "/my_apps/*", MY_APPS_APP_PACKAGENAME);

            uriMatcher.addURI(auth, "/account_apps", ACCOUNT_APPS);
            uriMatcher.addURI(auth, "/account_apps/*", ACCOUNT_APPS_APP_PACKAGENAME);

            uriMatcher.addURI(auth, "/account_collections", ACCOUNT_COLLECTIONS);
            uriMatcher.addURI(auth, "/account_collections/*", ACCOUNT_COLLECTIONS_ID);

            uriMatcher.addURI(auth, "/installed_apps", INSTALLED_APPS);
            uriMatcher.addURI(auth, "/installed_apps/*", INSTALLED_APPS_APP_PACKAGENAME);

            uriMatcher.addURI(auth, "/wifi_apps", WIFI_APPS);
            uriMatcher.addURI(auth, "/wifi_apps/*", WIFI_APPS_APP_PACKAGENAME);

            uriMatcher.addURI(auth, "/ads_report_record", ADS_REPORT_RECORD);
            uriMatcher.addURI(auth, "/ads_report_record/#", ADS_REPORT_RECORD_ID);

            uriMatcher.addURI(auth, "/reserve_apps", RESERVE_APPS);
            uriMatcher.addURI(auth, "/reserve_apps/*", RESERVE_APPS_ID);

        }
    }

    /**
     * Maps routes to filters like updateInternal, keyword matching included. An optional limit
     * query parameter such as ?limit=20 is passed to SQLite as the row limit; without it the
     * result has no limit.
     */
    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        int match;
        try {
            match = matchUriCode(uri, "query");
        } catch (IllegalArgumentException e) {
            String uriString = uri.toString();
            if (uriString != null && uriString.endsWith("/-1")) {
                matchUriCode(Uri.parse(uriString.substring(0, uriString.length() - 2) + "0"), "query");
            }
            throw e;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String tableName = getTableName(match);

        String limit = uri.getQueryParameter("limit");
        Cursor cursor = null;

        switch (match) {
            case DOWNLOAD_LITE:
            case SEARCH_HISTORY:
            case ACCOUNT_APPS:
            case INSTALLED_APPS:
            case MY_APPS:
            case WIFI_APPS:
            case ADS_REPORT_RECORD:
            case ACCOUNT_COLLECTIONS:
            case RESERVE_APPS: {
                cursor = db.query(tableName, projection, selection, selectionArgs,
                        null, null, sortOrder, limit);
                break;
            }
            case DOWNLOAD_LITE_APP_PACKAGENAME: {
                String packageNameSelection = "app_packagename=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                packageNameSelection = appendSelection(packageNameSelection, selection);
                cursor = db.query(tableName, projection, packageNameSelection, selectionArgs,
                        null, null, sortOrder, limit);
                break;
            }
            case DOWNLOAD_LITE_ID:
            case SEARCH_HISTORY_ID:
            case ADS_REPORT_RECORD_ID: {
                String rowId = uri.getPathSegments().get(1);
                String idSelection = buildIdSelection(rowId, selection);
                cursor = db.query(tableName, projection, idSelection, selectionArgs,
                        null, null, sortOrder, limit);
                break;
            }
            case ACCOUNT_COLLECTIONS_ID:
            case MY_APPS_APP_PACKAGENAME:
            case RESERVE_APPS_ID:
            case WIFI_APPS_APP_PACKAGENAME:
            case ACCOUNT_APPS_APP_PACKAGENAME:
            case INSTALLED_APPS_APP_PACKAGENAME: {
                String packageNameSelection = "app_packagename="
                        + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                packageNameSelection = appendSelection(packageNameSelection, selection);
                cursor = db.query(tableName, projection, packageNameSelection, selectionArgs,
                        null, null, sortOrder, limit);
                break;
            }
            case SEARCH_HISTORY_KEYWORD: {
                String keywordSelection = "keyword=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                keywordSelection = appendSelection(keywordSelection, selection);
                cursor = db.query(tableName, projection, keywordSelection, selectionArgs,
                        null, null, sortOrder, limit);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return cursor;
    }


    /**
     * UriMatcher.match returns NO_MATCH, which is -1, for a URI it does not know, so any negative
     * code becomes an IllegalArgumentException.
     */
    public static int matchUriCode(Uri uri, String operation) {
        int uriCode = uriMatcher.match(uri);
        if (uriCode < 0) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }

        return uriCode;
    }

    /**
     * Gives _id=12 for pathId 12 with no selection, and _id=12 AND (state=?) when the caller
     * passes state=?.
     */
    public static String buildIdSelection(String pathId, String selection) {
        StringBuilder builder = new StringBuilder(256);
        builder.append("_id=");
        builder.append(pathId);
        if (selection != null) {
            builder.append(" AND (");
            builder.append(selection);
            builder.append(")");
        }

        return builder.toString();
    }

    /**
     * Wrapping the caller selection in parentheses keeps an OR inside it grouped, so a=1 OR b=2
     * becomes where AND (a=1 OR b=2). A null selection returns where unchanged.
     */
    public static String appendSelection(String where, String selection) {
        if (selection != null) {
            return new StringBuilder(where).append(" AND (").append(selection).append(")")
                    .toString();
        } else {
            return where;
        }
    }

    /**
     * Each list code and its item codes share one table name. A code with no case here returns
     * null.
     */
    public final String getTableName(int uriCode) {
        String tableName = null;
        switch (uriCode) {
            case DOWNLOAD_LITE:
            case DOWNLOAD_LITE_ID:
            case DOWNLOAD_LITE_APP_PACKAGENAME:
                tableName = "download_info";
                break;
            case SEARCH_HISTORY:
            case SEARCH_HISTORY_KEYWORD:
            case SEARCH_HISTORY_ID:
                tableName = "search_history";
                break;
            case ACCOUNT_APPS:
            case ACCOUNT_APPS_APP_PACKAGENAME:
                tableName = "account_apps";
                break;
            case ACCOUNT_COLLECTIONS:
            case ACCOUNT_COLLECTIONS_ID:
                tableName = "account_collections";
                break;
            case INSTALLED_APPS:
            case INSTALLED_APPS_APP_PACKAGENAME:
                tableName = "installed_apps";
                break;
            case MY_APPS:
            case MY_APPS_APP_PACKAGENAME:
                tableName = "my_apps";
                break;
            case WIFI_APPS:
            case WIFI_APPS_APP_PACKAGENAME:
                tableName = "wifi_apps";
                break;
            case ADS_REPORT_RECORD:
            case ADS_REPORT_RECORD_ID:
                tableName = "ads_report_record";
                break;
            case RESERVE_APPS:
            case RESERVE_APPS_ID:
                tableName = "reserve_apps";
                break;
        }
        return tableName;
    }
}
