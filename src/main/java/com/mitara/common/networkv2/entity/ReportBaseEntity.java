/*
 * Report base with an int code defaulting to 0 and a platform string defaulting to "", both
 * changed only through plain setters.
 */
package com.mitara.common.networkv2.entity;

public class ReportBaseEntity extends RepBaseEntity {
    public int code = 0;
    public String platform = "";

    public int getCode() {
        return code;
    }

    public String getPlatform() {
        return platform;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
