/*
 * Holds three strings, img, url and direct, each defaulting to "" so the getters return non-null
 * values unless a setter is given null.
 */
package com.mitara.common.networkv2.entity;

public class VideoEntity {
    public String img = "";
    public String url = "";
    public String direct = "";

    public String getDirect() {
        return direct;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
