/*
 * Carries the material of a splash ad: creative style and type codes, URLs for the creative,
 * download, web page and deep link, app and package names, and display text. It serves as the
 * media type M in RepCreativeEntity. Gson maps each public field from the JSON key of the same
 * name, except for one renamed key.
 */
package com.mitara.common.ad.entity.rep.media;

import com.google.gson.annotations.SerializedName;

/**
 * @属性描述 开机广告的素材类
 */
public class RepSplashMediaEntity extends RepMediaEntity {
    public int creative_style;
    public int creative_type;
    public String creative_url;
    public String download_url;
    public String web_url;
    public String subject;
    /**
     * package is a Java reserved word, so the JSON key "package" is bound to the field pkg.
     * Renaming pkg keeps that mapping, but removing the annotation breaks it.
     */
    @SerializedName("package")
    public String pkg;
    public String app_name;
    public String button_text;
    public String description;
    public String title;
    public String ext;
    public String deeplink_url;

    {
        this.creative_style = 0;
        this.creative_type = 0;
        this.creative_url = "";
        this.download_url = "";
        this.web_url = "";
        this.subject = "";
        this.pkg = "";
        this.app_name = "";
        this.button_text = "";
        this.description = "";
        this.title = "";
        this.ext = "";
        this.deeplink_url = "";
    }

    public String getApp_name() {
        return app_name;
    }

    public String getButton_text() {
        return button_text;
    }

    /**
     * creative_style and creative_type are passed through as raw ints; nothing in this class
     * interprets them.
     */
    public int getCreative_style() {
        return creative_style;
    }

    public int getCreative_type() {
        return creative_type;
    }

    public String getCreative_url() {
        return creative_url;
    }

    public String getDeeplink_url() {
        return deeplink_url;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getExt() {
        return ext;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setCreative_style(int creative_style) {
        this.creative_style = creative_style;
    }

    public void setCreative_type(int creative_type) {
        this.creative_type = creative_type;
    }

    public void setCreative_url(String creative_url) {
        this.creative_url = creative_url;
    }

    public void setDeeplink_url(String deeplink_url) {
        this.deeplink_url = deeplink_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
