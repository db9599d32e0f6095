/*
 * Holds the JSON key strings used for server data as constants in one interface. Interface fields
 * are implicitly public static final, so code reads them as ServerElements.NAME or by implementing
 * the interface. Several constant names differ from the key they carry, and some keys are shared
 * by two names, so a lookup must use the string value, not the name, to match server fields.
 */
package com.mitara.common.toolbox;

/**
 * defined items which server get data.
 */
public interface ServerElements {

    /**
     * List containers: "apps" holds many entries and "app" a single one.
     */
    String APPS = "apps";
    String APP = "app";
    /**
     * Keys here are camelCase, while most others are snake_case; key lookups are case-sensitive,
     * so each string must match the server exactly.
     */
    String AD_APPS = "adApps";
    String AUTO_UPDATE_APPS = "autoApps";
    String CODE = "code";
    String BODY = "body";
    String HEAD = "head";
    String NAME = "name";
    String BRIEF = "brief";
    String LOGO = "logo";
    String ICON = "icon";
    String DEVELOPER = "developer";
    String TOPICS = "topics";
    String SIZE = "size";
    String STATUS = "status";
    String VIDEO = "video";
    /**
     * Same value as URL below; both names read the "url" key, and editing one does not change the
     * other.
     */
    String VIDEO_URL = "url";
    /**
     * The name says type but the key is "direct".
     */
    String VIDEO_TYPE = "direct";
    String VIDEO_IMAGE = "img";
    String IMAGES = "images";
    String ERRNO= "errno";
    String MESSAGE = "message";
    String ID = "id";
    String VERSION = "version";
    String VERSION_CODE = "version_code";
    String PACKAGE = "package";
    String LAST_UPDATE_TIME = "last_update_time";
    String CATEGORY_INFO = "category_info";
    String LIST = "list";
    String DEV_NAME = "dev_name";
    String COUNT = "count";
    String URL = "url";

    String CATEGORYS = "categorys";
    String ONLINE_TIME = "online_time";
    String SECOND_BARS = "secondbars";
    String NUM = "num";
    /**
     * The key is "topic_name", not a secondbar-style key.
     */
    String SECOND_BAR_NAME = "topic_name";

    String ADS_IMPRESSION = "impression";
    String ADS_CLICK = "click";
    String ADS_DOWNLOAD_REPORT = "download_report";

    String CATEGORY= "category";
    String CID = "cid";
    String GROUP = "group";
    /**
     * camelCase like "adApps" above; keep the exact spelling.
     */
    String CONTEXTDATA="contextData";
    String CONTENT = "content";
    String SOURCE="source";
    String RECOMMEND_APPS = "recommend_apps";
    String NEW_FEATURES = "new_features";
    String BANNER_LIST = "banner_list";
    String BANNER = "banner";
    String AD_COUNT = "ad_count";
    String IDENTITY = "identity";
    String APKFILE = "apkfile";
    String LIKE = "like";
    String TOPIC = "topic";
    String TOPIC_ID = "topic_id";
    String GROUP_ID = "group_id";
    String GAME_APP_NAME = "app_name";

    // gift
    String GAME_GIFT_PACK = "gifts";
    String GAME_GIFT_RECEIVED = "ifreceived";
    String GAME_GIFT_INSTUCTION = "instruction";

    String SCORE = "score";
    String SSTJ = "sstj";
    String IFLIKE = "iflike";
    String IFCOLLECT = "ifcollect";
    String DSP = "dsp";
    String FIRST_YYB = "first_yyb";
    String PIC_TYPE = "pic_type";

    /**
     * camelCase "lastId", unlike the snake_case "app_id" used elsewhere.
     */
    String LAST_APP_ID = "lastId";
    String HIT_KEYWORK = "preset_keyword";

    String FILESIZE = "filesize";
    String TEST = "iftest";
    String SHARE_DOWNLOAD_URL = "share_download_url";
    String SIGN = "sign";
    String HAS_MORE = "has_more";
    String SCALABLE = "scalable";

    String IFDELETE = "ifdelete";
    String CREATE_TIME = "create_time";
    String FILE_MD5 = "filemd5";
    String APP_ID = "app_id";
    String UID = "uid";
    String VIDEO_IMG = "video_img";
    String VIDEO_PATH = "video_url";
    String PERMISSION = "permission";
    String TYPE = "type";
    String PRINTSCREEN = "printscreen";

    String MARK = "mark";
    String DOWNLOAD_URL = "download_url";
    String END_TIME = "end_time";
    String START_TIME = "start_time";

    String ROWS = "rows";

    /**
     * The diff MD5 and diff APK keys share the "diff_apk" prefix.
     */
    String DIFF_FILE_MD5 = "diff_apk_md5";
    String DIFF_APK = "diff_apk";

    String PARENT_ID = "parent_id";

    /**
     * The gift count key is "rest_count".
     */
    String GAME_GIFT_PACK_COUNT = "rest_count";
    String SCORES = "scores";
    String COMMENTS = "comments";
    String SORT = "sort";
    String OPERATIVE_TYPE = "operative_type";
    String INFO = "info";

    /**
     * The second-level category key is "child_cid".
     */
    String SECOND_CATEGORY_ID = "child_cid";
    String TEMPLATE = "template";
    String LOCATION = "location";

    String COMMENT = "comment";
    String SCORES_DETAIL = "scores_detail";
    String NICKNAME = "nickname";

    String IFADD = "ifadd";
    String IFGMS="ifgms";
    /**
     * The name says game but the key is "soft_type".
     */
    String IFGAME = "soft_type";
    String PROMOTE = "promote";
    String RECMD_BRIEF = "recmd_brief";
    String SEARCH_NUM = "search_num";

    String HISTORY_BANNER = "history_banner";
    String HEAD_BANNER = "head_banner";
    String HOT_KEYWORDS = "hot_keywords";
    String HOT_KEYWORDS_LINE = "hot_keywords_line";
    String HOT_APPS = "hot_apps";

    String LABEL = "label";
    String IF_AVAILABLE = "ifavailable";

    String SECOND_BAR_PIC = "pic";
    String CNAME = "cname";
    String CHILD_ID = "child_id";

    String APP_INFO = "app_info";
    String DEV_INFO = "dev_info";
    String SHORT_URL= "short_url";

    String DEV_BANNER="dev_banner";

    String FROM = "from";
    String APP_DETAIL_CLASSICS = "classics_apps";
    String APP_DETAIL_RELATION = "relation_apps";

    String UPDATE_TIME = "update_time";
    /**
     * Same value as SHARE_DOWNLOAD_URL; either name reads "share_download_url".
     */
    String SHARE_DOWNLOAD_RUL = "share_download_url";

    String KEYWORDS = "keywords";
    String KEYWORD = "keyword";
    String DEVER_ID = "dever_id";
}
