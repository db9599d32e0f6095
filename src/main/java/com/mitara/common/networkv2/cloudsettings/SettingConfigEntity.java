package com.mitara.common.networkv2.cloudsettings;

/**
 * A cloud setting's descriptor: the md5 of its current content and the uri to fetch it from.
 */
public class SettingConfigEntity {
    public String md5;
    public String uri;

    public String getMd5() {
        return md5;
    }

    public String getUri() {
        return uri;
    }
}
