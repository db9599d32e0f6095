/*
 * Shared contract for the app store's content provider: it fixes the authority, the base content
 * URI and the column names that both the installed_apps and download_info tables use. The two
 * table classes implement it to inherit these constants together with the _id column from
 * BaseColumns.
 */
package com.mitara.common.model.database.columns;

import android.net.Uri;
import android.provider.BaseColumns;

public interface CommonColumns extends BaseColumns {
    public final static String AUTHORITY = "com.mitara.appstore";
    public final static String SCHEME = "content://";
    /**
     * Each table class builds its own URI from this same SCHEME and AUTHORITY plus its own path,
     * so changing either constant here changes every table URI as well.
     */
    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY);
    public final static String PARAMETER_LIMIT = "limit";

    // installed_apps, download_info 表共同字段
    public final static String APP_NAME = "app_name";//应用名称
    public final static String APP_PACKAGENAME = "app_packagename";//应用包名
    public final static String APP_VERSIONNAME = "app_versionname";//应用版本名称
    public final static String APP_VERSIONCODE = "app_versioncode";//应用版本号
    public final static String APP_ICON = "app_icon";//应用图标
    public final static String APP_SCORES = "app_scores";//应用评分
    public final static String APP_REPORT = "app_report";
    public final static String APP_MARK = "app_mark";
    public final static String APP_RESERVE = "app_reserve";
    public final static String APP_SYNCED = "app_synced";
    public final static String APP_ID = "app_id";//应用id
    public final static String APP_CATEGORY = "app_category";//应用类别
    public final static String APP_SIZE = "app_size";//应用大小
    public final static String APP_TITLE = "app_title";//应用标题
    public final static String APP_SUBTITLE = "app_subtitle";//应用摘要
    public final static String APP_DOWNLOADURL = "app_downloadurl";//应用下载url
    public final static String APP_OPTIME = "app_optime";
    public final static String CREATE_TIME = "create_time";
    public static final String APP_SOFT_TYPE = "soft_type";// softtype

}
