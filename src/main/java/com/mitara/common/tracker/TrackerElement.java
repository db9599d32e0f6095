/*
 * Holds shared string constants for tracking: parameter key names, four-digit action codes, and
 * two event ids with their own keys. Callers pair an action or event id with values stored under
 * these keys.
 */
package com.mitara.common.tracker;

public interface TrackerElement {
    /**
     * The string value, not the constant name, is the key used in the data, so renaming a constant
     * is harmless but changing its string is not.
     */
    String POSITIONS = "positions";
    String TYPE_ID = "type_id";
    String STATUS = "status";
    String NAME = "name";
    String PACKAGE_NAME = "package_name";
    String POSITION = "position";
    String PUSH_MSG = "push_msg";
    String ONLINE_TIME = "online_time";
    String CHECK_TYPE = "check_type";
    String UPDATE_MSG = "update_msg";
    String AUTO_UPDATE = "auto_update";

    String INSTALL_TYPE = "install_type";
    String ISLOGIN = "login";
    String DESK_PROMOTE = "desk_prompt";
    String NOTICE_PROMOTE = "notice_prompt";
    String INSTALL = "install";
    String GAME_NAME = "game_name";
    String BANNER_NAME = "banner_name";
    String TOPIC_NAME = "topic_name";
    String SAVE_TRAFFIC = "save_traffic";
    String CATEGORY_APP_TOP = "top_app_category";
    String CATEGORY_APP_SEC = "sec_app_category";
    String LOCATION = "location";
    String ORDER = "order";
    String CLICK_TYPE = "click_type";
    String INPUT_CONTENT = "input_content";
    String SEARCH_CONTENT = "search_content";
    String KEY_WORD = "keyword";
    String TYPE = "type";
    String CATEGORY = "category";

    // action
    String RECOMMEND_BANNER = "0009";//顶部轮播图
    /**
     * Action codes are strings, so leading zeros are kept and they compare as text; they are not
     * listed in numeric order.
     */
    String SECOND_BAR = "0010";//金刚位
    String PAST_SUBJECT_CLICK = "0012";//往期专题
    String NET_AD = "0018";  //网络广告
    String SEARCH_RESULT = "0019";  //搜索结果
    String SEARCH_HOT_WORDS = "0020";  //搜索页面热词
    String DOWNLOAD_SUCCESS = "0004";//下载成功
    String DOWNLOAD_FAILED = "0005";//下载失败
    String INSTALL_SUCCESS = "0006";//安装成功
    String INSTALL_FAILED = "0007";//安装失败
    String LAUNCH_STATUS = "0002";//启动状态的变化: 包括启动失败   启动成功
    /**
     * Two parameter keys placed among the action codes.
     */
    String PARAM_SEARCH_KEY = "kwd";
    String PARAM_PAGE_NO = "page";
    String SEARCH_RESULT_ENTER = "0037";  //从搜索结果进入app详情
    String GAME_RECOMMEND_SECOND_BAR = "0043";  //游戏频道的二级nav
    String GAME_RECOMMEBD_BANNER = "0044";  //游戏频道的顶部轮播图
    String APP_RECOMMEND_TITLE_VIEW_CLICK = "0046";  //应用频道side栏，点击榜单标题
    String GAME_RECOMMEND_TITLE_VIEW_CLICK = "0047";  //游戏频道side栏，点击榜单标题
    String RECOMMEND_NAVIGATION_VIEW_CLICK = "0048";  //点击游戏频道，应用频道的nav
    String SEARCH_HISTORY_WORDS = "0050";  //搜索页面历史词

    /**
     * Event ids in a different format, each followed by the keys used with it.
     */
    String OS_ALL_APP_LISTS_ENENT_ID = "O000015";
    String PKG_NAME_S = "pkg_names";
    String TOTAL_NUM_S = "total_nums";

    String OS_PACKAGE_ADD_REMOVE_ENENT_ID = "O000012";

}
