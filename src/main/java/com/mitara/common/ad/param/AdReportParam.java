/*
 * Constants for ad reporting: event ids with names, product names and click position codes.
 */
package com.mitara.common.ad.param;

public class AdReportParam {

    /**
     * The fields are public and have setters, so a value set on a constant, such as clickPosType,
     * is seen by every user of that constant for the rest of the process.
     */
    public enum Event {

        SPLASH_EXPOSURE("S020015", "Server_AppMall_OpenScreenExposure"),
        SPLASH_CLICK("S020016", "Server_AppMall_OpenScreenClick");

        public String id = "";
        public String name = "";
        public String clickPosType = "";       // 点击的位置类型

        Event(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getClickPosType() {
            return clickPosType;
        }

        public void setClickPosType(String clickPosType) {
            this.clickPosType = clickPosType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Joins id and name with an underscore; for example, SPLASH_CLICK gives
         * "S020016_Server_AppMall_OpenScreenClick".
         */
        @Override
        public String toString() {
            return this.getId() + "_" + this.getName();
        }
    }

    public static class ProductName {
        public static final String APP_STORE = "Smartisan_App_AppStore";
        public static final String GAME_STORE = "Smartisan_App_GameStore";
    }

    public static class ClickPosType {
        public static final String SKIP = "0";        //点击跳过
        public static final String IMAGE = "1";       //点击图片
    }
}
