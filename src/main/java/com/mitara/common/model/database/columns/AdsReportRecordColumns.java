/*
 * Defines the ads_report_record SQLite table, which stores ad report URLs with their event type,
 * owner, time and retry count, and converts its rows to and from AdsReportRecordInfo. Reading is
 * strict: every column must be present in the cursor. Writing leaves _id to SQLite.
 */
package com.mitara.common.model.database.columns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.common.model.AdsReportRecordInfo;

public class AdsReportRecordColumns implements CommonColumns {
    public static final String TABLE = "ads_report_record";
    public static final String PATH = "/ads_report_record";
    public static final String PATH_PACKAGENAME = "/ads_report_record/*";

    public static final Uri URI = Uri.parse("content://com.mitara.appstore/ads_report_record");

    public static final String ADS_TITLE = "title";
    public static final String ADS_EVENT_OWNER = "ads_owner";
    public static final String ADS_EVENT_TIME = "event_time";
    public static final String ADS_IS_UPDATE = "is_appstore_update";
    public static final String ADS_EVENT_TYPE = "event_type";
    public static final String ADS_REPORT_URL = "report_url";
    public static final String ADS_REPORT_MD5 = "url_md5";
    public static final String ADS_RETRY_COUNT = "retry_count_per_day";

    /**
     * Values stored in the event_type column; they run from 1 to 7, so a stored 0 matches none of
     * them.
     */
    public static final int EVENT_TYPE_APPINFO_VISIBLE = 1;
    public static final int EVENT_TYPE_BANNER_VISIBLE = 2;
    public static final int EVENT_TYPE_APPINFO_CLICK   = 3;
    public static final int EVENT_TYPE_BANNER_CLICK = 4;
    public static final int EVENT_TYPE_DOWNLOAD_START = 5;
    public static final int EVENT_TYPE_DOWNLOAD_SUCCESS = 6;
    public static final int EVENT_TYPE_INSTALL_SUCCESS = 7;

    /**
     * retry_count_per_day is part of the fresh schema; ADD_COLUMN_SQL_ADS_RETRY_COUNT adds the
     * same column to tables created without it, with no default, so older rows hold NULL there.
     */
    public static final String CREATE_SQL = new StringBuilder("")
            .append("CREATE TABLE IF NOT EXISTS ").append(TABLE).append("(")
            .append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(ADS_TITLE).append(" TEXT, ")
            .append(ADS_REPORT_URL).append(" TEXT, ")
            .append(ADS_REPORT_MD5).append(" TEXT, ")
            .append(ADS_EVENT_TYPE).append(" INTEGER, ")
            .append(ADS_EVENT_OWNER).append(" INTEGER, ")
            .append(ADS_IS_UPDATE).append(" INTEGER, ")
            .append(ADS_EVENT_TIME).append(" INTEGER, ")
            .append(ADS_RETRY_COUNT).append(" INTEGER ")
            .append(");")
            .toString();

    public static final String ADD_COLUMN_SQL_ADS_RETRY_COUNT = new StringBuilder("")
            .append("ALTER TABLE ").append(TABLE)
            .append(" ADD COLUMN ").append(ADS_RETRY_COUNT).append(" INTEGER")
            .toString();

    public static final String DROP_SQL = new StringBuilder("")
            .append("DROP TABLE IF EXISTS ").append(TABLE).append(";")
            .toString();

    /**
     * Uses getColumnIndexOrThrow, so a cursor missing any of the nine columns, _id included,
     * throws IllegalArgumentException instead of leaving fields unset; queries feeding it must
     * project all of them.
     */
    public static AdsReportRecordInfo convertDBToRecordInfo(Cursor cursor) {
        AdsReportRecordInfo recordInfo = new AdsReportRecordInfo();
        recordInfo.mID = cursor.getInt(cursor.getColumnIndexOrThrow(_ID));
        recordInfo.mTitle = cursor.getString(cursor.getColumnIndexOrThrow(ADS_TITLE));
        recordInfo.mReportUrl = cursor.getString(cursor.getColumnIndexOrThrow(ADS_REPORT_URL));
        recordInfo.mEventType = cursor.getInt(cursor.getColumnIndexOrThrow(ADS_EVENT_TYPE));
        recordInfo.mTaskOwner = cursor.getInt(cursor.getColumnIndexOrThrow(ADS_EVENT_OWNER));
        recordInfo.mUrlMD5 = cursor.getString(cursor.getColumnIndexOrThrow(ADS_REPORT_MD5));
        recordInfo.mAppUpdate = cursor.getInt(cursor.getColumnIndexOrThrow(ADS_IS_UPDATE));
        // Event time is the only value read as a long; the other integer columns go through
        // getInt.
        recordInfo.mEventTime = cursor.getLong(cursor.getColumnIndexOrThrow(ADS_EVENT_TIME));
        recordInfo.mRetriedCount = cursor.getInt(cursor.getColumnIndexOrThrow(ADS_RETRY_COUNT));
        return recordInfo;
    }

    /**
     * _id is not among the written keys, so an insert gets a fresh autoincrement id and an update
     * keeps existing ids.
     */
    public static ContentValues convertRecordInfoValues(AdsReportRecordInfo recordInfo){
        ContentValues values = new ContentValues();
        values.put(ADS_TITLE, recordInfo.mID);
        values.put(ADS_TITLE, recordInfo.mTitle);
        values.put(ADS_REPORT_URL, recordInfo.mReportUrl);
        values.put(ADS_REPORT_MD5, recordInfo.mUrlMD5);
        // The value is stored as given; nothing here checks that it is one of the EVENT_TYPE_*
        // constants.
        values.put(ADS_EVENT_TYPE, recordInfo.mEventType);
        values.put(ADS_EVENT_OWNER, recordInfo.mTaskOwner);
        values.put(ADS_IS_UPDATE, recordInfo.mAppUpdate);
        values.put(ADS_EVENT_TIME, recordInfo.mEventTime);
        values.put(ADS_RETRY_COUNT, recordInfo.mRetriedCount);
        return values;
    }

}
