/*
 * Holds the fixed values sent with requests under NetKey names, grouped by purpose into nested
 * classes. NetParamFactory sets the source URL parameter to Source.APP_STORE or
 * Source.GAME_CENTER, depending on whether this is the app store build.
 */
package com.mitara.common.networkv2.params;

/**
 * 网络请求协议的值的集合
 */
public class NetValue {
    /**
     * Default page size, meaning 20 items per page.
     */
    public static final int SIZE_PER_PAGE_20 = 20;
    public static final String TYPE_RANK = "rank";

    /**
     * 应用商店 & 游戏中心产品名称
     */
    public static class ProductName {
        public static final String APP_STORE = "Smartisan_App_AppStore";
        public static final String GAME_STORE = "Smartisan_App_GameStore";
    }

    /**
     * 应用状态上报， 状态值
     */
    public static class AppStatusType {
        /**
         * Status codes are strings, and the numbering skips 4, so a code cannot be worked out from
         * its position in the list.
         */
        public static final String DOWNLOAD_SUCCESS = "1";
        public static final String UPDATE_SUCCESS = "2";
        public static final String INSTALL_FAILURE = "3";
        public static final String DIFF_PATCH_FAILURE = "5";
        public static final String CHECK_SIGN_FAILURE = "6";
        public static final String DOWNLOAD_FAILURE_NEW = "7";
        public static final String UPDATE_FAILURE = "8";
        public static final String REQUEST_DOWNLOAD = "9";
        public static final String INSTALL_SUCCESS = "10";
    }

    public static class PageSource {
        public static final String PAGE_SOURCE_DETAIL = "1";
    }

    /**
     * 应用商店来源类型
     */
    public static class Source{
        public static final String APP_STORE = "1";
        public static final String GAME_CENTER = "2";
        public static final String GAME_CENTER_4 = "4";
    }
}
