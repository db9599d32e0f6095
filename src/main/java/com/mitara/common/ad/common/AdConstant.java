/*
 * Holds the shared codes the ad code writes into requests and compares against responses: place,
 * creative, device, connection, orientation and language values, the splash interval, and the
 * token that AdUtil hashes into each request key.
 */
package com.mitara.common.ad.common;

public class AdConstant {

    /**
     * Shared fallback value; AdUtil.getConnectType returns it for network types it does not
     * recognise.
     */
    public static final int UNKNOWN = 0;
    public static final String TOKEN = "YOUR_AD_TOKEN";
    /**
     * The product is computed in int before widening to long, and 600000 fits easily in an int, so
     * nothing overflows.
     */
    public static final long SPLASH_AD_INTERVAL = 10 * 60 * 1000; // 开屏广告间隔时长：10*60*1000ms

    public static class PlaceType {
        public static final int SPLASH = 1;
        public static final int FOCUS_BANNER = 2;
        public static final int INSERT_SCREEN = 3;
        public static final int FEED = 4;
        public static final int TEXT_LINK = 5;
        public static final int VIDEO_PATCH = 6;
        public static final int APP_DISTRIBUTION = 7;
        public static final int OTHER = 100;
    }

    public static class Dsp {
        public static final String SMARTISAN = "smartisan";
        public static final String TOUTIAO = "toutiao";
    }

    /**
     * AdJumpUtil.jump and AdReportUtil.reportSplash both switch on these values, and each case
     * decides which media field is used: web url, subject or package.
     */
    public static class CreativeType {
        /**
         * 无跳转视图
         */
        public static final int NULL = 0;
        /**
         * 应用下载
         */
        public static final int APP_DOWNLOAD = 1;
        /**
         * 落地页（H5）
         */
        public static final int OPEN_WEB = 2;

        /**
         * 专题页
         */
        public static final int APP_STORE_TOPIC = 3;

        /**
         * 应用详情页
         */
        public static final int APP_STORE_DETAIL = 4;
    }

    public static class CreativStyle {
        public static final int IMG = 1;
        public static final int GIF = 2;
    }

    /**
     * AdUtil.buildRestAd always sends API_1_2_4 as the request's api_version.
     */
    public static class ApiVersion {
        public static final String API_1_2_4 ="1.2.4";
        public static final String API_1_2_3 ="1.2.3";
    }

    /**
     * These values are the language names themselves, not ISO codes; AdUtil.getLanguage maps the
     * locale codes "zh" and "en" to them and every other code to OTHER.
     */
    public static class Language {
        public static final String ZH = "中文";
        public static final String EN = "英文";
        public static final String OTHER = "其他";
    }

    /**
     * AdUtil.getOperatorCode returns one of these two-digit strings, or an empty string for any
     * other operator.
     */
    public static class OperatorCode {
        public static final String CHINA_MOBILE = "03";
        public static final String CHINA_UNICOM = "01";
        public static final String CHINA_TELECOM = "00";
    }

    public static class Os {
        public static final int ANDROID = 1;
    }

    public static class DeviceType {
        public static final int DEVICE_TYPE_PHONE = 1;
        public static final int DEVICE_TYPE_PAD = 2;
        public static final int DEVICE_TYPE_TV = 3;
    }

    /**
     * The generic MOBILE network type is reported as MOBILE_2G by AdUtil.getConnectType.
     */
    public static class ConnectType {
        public static final int WIFI = 1;
        public static final int MOBILE_2G = 2;
        public static final int MOBILE_3G = 3;
        public static final int MOBILE_4G = 4;
    }

    public static class Orientation {
        public static final int PORTRAIT = 1; // 竖屏
        public static final int LANDSCAPE = 2; // 横屏
    }

    public static class Vendor {
        public static final String SMARTISAN = "Smartisan";
    }

    /**
     * AdUtil.getAid picks one of these only for the SPLASH place type, choosing by whether the app
     * runs as the app store or the game store.
     */
    public static class Aid {
        public static final String APP_STORE_OPEN_SCREEN = "appstore_open_screen"; //应用商店开屏广告
        public static final String GAME_STORE_OPEN_SCREEN = "gamestore_open_screen"; //游戏商店开屏广告
    }
}
