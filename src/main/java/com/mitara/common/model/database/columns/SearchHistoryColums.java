/*
 * Defines the schema and URIs for the search_history table, which holds a keyword, its creation
 * time and a use count per row.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.common.model.AppInfo;

public class SearchHistoryColums implements CommonColumns {
    public static final String TABLE = "search_history";
    public static final String PATH = "/" + TABLE;
    public static final String PATH_KEYWORD = PATH + "/*";
    /**
     * '#' matches only a numeric segment and '*' any segment, so a URI whose last segment is a
     * number fits both patterns.
     */
    public static final String PATH_ID = PATH + "/#";
    public static final Uri URI = Uri.parse("content://com.mitara.appstore" + PATH);

    public static final String KEYWORD = "keyword";
    public static final String USE_COUNT = "use_count";

    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEYWORD + " TEXT, "
            + "create_time INTEGER, "
            + USE_COUNT + " INTEGER"
            + ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE + ";";

    /**
     * The authority comes from the running package name, so this equals URI only when that name is
     * "com.mitara.appstore".
     */
    public static Uri getUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + "/" + TABLE);
    }

    public static AppInfo convertDBToAppInfo(Cursor cursor){
        return null;
    }

    public static ContentValues convertAppInfoToValues(AppInfo app) {
        return null;
    }

}
