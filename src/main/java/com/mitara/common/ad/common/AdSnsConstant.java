/*
 * Codes for the SNS event report. AdJumpUtil sends DPL_SUCESS and DPL_FAILED, and getSnsNt
 * produces the Nt network codes, which are numbered differently from AdConstant.ConnectType.
 */
package com.mitara.common.ad.common;

// SNS 事件上报接口使用的参数
public class AdSnsConstant {
    public static class EventType {
        public static final int DOWNLOAD_START = 1;
        public static final int DOWNLOAD_FINISH = 2;
        public static final int INSTALL_FINISH = 3;
        public static final int DPL_SUCESS = 8;
        public static final int DPL_FAILED = 9;
    }

    public static class Nt {
        public static final int UNKNOWN = 0;
        public static final int MOBILE_2G = 1;
        public static final int MOBILE_3G = 2;
        public static final int MOBILE_4G = 3;
        public static final int WIFI = 4;
    }

}
