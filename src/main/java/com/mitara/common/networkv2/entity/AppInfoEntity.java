/*
 * Extends the app item with detail-page data: developer and timing strings, descriptive text,
 * signatures, screenshots, permissions, category and score detail lists, and an optional video.
 * Every field except video is initialized, so strings start empty and lists start as empty
 * ArrayLists. convertAppInfo is inherited unchanged, so none of the fields added here reach the
 * AppInfo it builds. isAvailable is the gate that callers such as AppInfosEntity use to decide
 * whether a detail response holds a usable app.
 */
package com.mitara.common.networkv2.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppInfoEntity extends AppEntity {
    /**
     * This is independent of the inherited pkg; isAvailable checks pkg, not this field.
     */
    public String pkg_id = "";
    public String dever_id = "";
    /**
     * This is a separate string from the inherited name; setting one leaves the other untouched.
     */
    public String cname = "";
    public String banner = "";
    public String draw_logo = "";
    /**
     * This is separate from the inherited apkfile, and writing one does not change the other.
     */
    public String apk_file = "";
    public String create_time = "";
    public String update_time = "";
    public String developer = "";
    public String pay_type = "";
    public String py_name = "";
    public String py_cname = "";
    /**
     * This is kept apart from the inherited recmd_brief, which is the one convertAppInfo copies.
     */
    public String brief = "";
    public String download = "";
    public String draw = "";
    public String first_pub = "";
    public String spread = "";
    public String game_type = "";
    public String operation_status = "";
    public String gift_num = "";
    public String cid = "";
    public String scalable = "";
    public String comments = "";
    public String ifcollect = "";
    /**
     * This is a string independent of the inherited long filesize; convertAppInfo uses filesize,
     * not this field.
     */
    public String size = "";
    public String new_features = "";
    public String signature = "";
    /**
     * This field and signature are set independently; nothing here derives one from the other.
     */
    public String raw_signature = "";
    public String ifgift = "";
    public List<String> printscreen = new ArrayList<>();
    public List<String> permission = new ArrayList<>();
    /**
     * This list is distinct from the inherited category string, which is what convertAppInfo
     * copies into appCategoryName.
     */
    public List<AppCategoryEntity> category_info = new ArrayList<>();
    public List<AppScoreDetailEntity> scores_detail = new ArrayList<>();
    /**
     * Video is the only field in this class with no initializer, so it stays null until set.
     */
    public VideoEntity video;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getDever_id() {
        return dever_id;
    }

    public void setDever_id(String dever_id) {
        this.dever_id = dever_id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDraw_logo() {
        return draw_logo;
    }

    public void setDraw_logo(String draw_logo) {
        this.draw_logo = draw_logo;
    }

    public String getApk_file() {
        return apk_file;
    }

    public void setApk_file(String apk_file) {
        this.apk_file = apk_file;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPy_name() {
        return py_name;
    }

    public void setPy_name(String py_name) {
        this.py_name = py_name;
    }

    public String getPy_cname() {
        return py_cname;
    }

    public void setPy_cname(String py_cname) {
        this.py_cname = py_cname;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getFirst_pub() {
        return first_pub;
    }

    public void setFirst_pub(String first_pub) {
        this.first_pub = first_pub;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getOperation_status() {
        return operation_status;
    }

    public void setOperation_status(String operation_status) {
        this.operation_status = operation_status;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getScalable() {
        return scalable;
    }

    public void setScalable(String scalable) {
        this.scalable = scalable;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getIfcollect() {
        return ifcollect;
    }

    public void setIfcollect(String ifcollect) {
        this.ifcollect = ifcollect;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getNew_features() {
        return new_features;
    }

    public void setNew_features(String new_features) {
        this.new_features = new_features;
    }

    public String getRaw_signature() {
        return raw_signature;
    }

    public void setRaw_signature(String raw_signature) {
        this.raw_signature = raw_signature;
    }

    public String getIfgift() {
        return ifgift;
    }

    public void setIfgift(String ifgift) {
        this.ifgift = ifgift;
    }

    public List<String> getPrintscreen() {
        return printscreen;
    }

    /**
     * Stores the given list itself rather than a copy, and passing null replaces the empty default
     * with null; the other list setters behave the same way.
     */
    public void setPrintscreen(List<String> printscreen) {
        this.printscreen = printscreen;
    }

    public List<String> getPermission() {
        return permission;
    }

    public void setPermission(List<String> permission) {
        this.permission = permission;
    }

    public List<AppCategoryEntity> getCategory_info() {
        return category_info;
    }

    public void setCategory_info(List<AppCategoryEntity> category_info) {
        this.category_info = category_info;
    }

    public List<AppScoreDetailEntity> getScores_detail() {
        return scores_detail;
    }

    public void setScores_detail(List<AppScoreDetailEntity> scores_detail) {
        this.scores_detail = scores_detail;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so the default empty pkg and a null pkg both
     * count as unavailable. A pkg such as "a.b" gives true.
     */
    public boolean isAvailable(){
        return !TextUtils.isEmpty(getPkg());
    }
}
