package com.mitara.common.networkv2.entity.req;

/**
 * The push that led to a download, in a download statistics report.
 */
public class SdaPushInfo {
    public String push_source;
    public String push_id;

    public void setPush_source(String push_source) {
        this.push_source = push_source;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }
}
