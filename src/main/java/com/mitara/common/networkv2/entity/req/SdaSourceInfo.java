package com.mitara.common.networkv2.entity.req;

/**
 * The app and position that a download was started from, in a download statistics report.
 */
public class SdaSourceInfo {
    public String source_pkg_name;
    public String source_position;

    public void setSource_pkg_name(String source_pkg_name) {
        this.source_pkg_name = source_pkg_name;
    }

    public void setSource_position(String source_position) {
        this.source_position = source_position;
    }
}
