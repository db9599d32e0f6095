/*
 * Plain holder of a video's URL, group id, image URL and name.
 */
package com.mitara.common.model;

public class VideoInfo {
    public String mVideoUrl;
    public String mGroupId;
    public String mImgUrl;
    public String mName;
}
