/*
 * Adds a VideoEntity, null until set, to all SubAppEntity fields.
 */
package com.mitara.common.networkv2.entity;

public class SubVideoEntity extends SubAppEntity {
    public VideoEntity video;

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }
}
