/*
 * Plain app record whose field names follow JSON keys, with a getter and setter for each field.
 * Every field starts non-null: strings empty, numbers zero, label an empty list and source local,
 * so a record from the no-argument constructor can be read without null checks until a setter or
 * deserializer writes null. No setter validates or converts its input; values pass through
 * unchanged.
 */
package com.mitara.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseAppInfo implements Serializable{
    public int type = 0;
    public String id = "";
    public String name = "";
    /**
     * version and version_code are separate fields; setting one leaves the other as it was.
     */
    public String version="";
    public int version_code = 0;
    /**
     * The JSON key is package, a Java keyword, so Gson maps it to pkg through this annotation.
     */
    @SerializedName("package")
    public String pkg = "";
    public String logo = "";
    public float scores = 0;
    public String category = "";
    public long filesize = 0;
    public String status = "";
    /**
     * ifgms is an int while ifdownload is a String; each is stored exactly as given.
     */
    public int ifgms = 0;
    public String from = "";
    /**
     * download_url and share_download_url are independent; neither setter fills the other.
     */
    public String download_url = "";
    /**
     * filemd5 is kept as given; nothing here computes it or checks it against a file.
     */
    public String filemd5 = "";
    public String recmd_brief = "";
    public String ifdownload = "";
    public int soft_type = 0;
    public String location = "";
    /**
     * Starts as an empty mutable list; getLabel hands out this same instance, so edits made by a
     * caller show up in the record.
     */
    public List<Integer> label = new ArrayList<>();
    public String operative_type = "";
    public String sstj = "";
    public boolean is_show = false;
    /**
     * Held as a String, so whatever format the source supplies is kept unparsed.
     */
    public String last_update_time = "";
    public String impression = "";
    public String click = "";
    public String download_report = "";
    public String dsp = "";
    public String share_download_url = "";
    public String apkfile = "";
    /**
     * Defaults to local, the same text as AppInfo.From.DEFAULT_NAME and
     * AppInfo.SEARCH_SOURCE_LOCAL.
     */
    public String source = "local";

    public String getApkfile() {
        return apkfile;
    }

    public String getCategory() {
        return category;
    }
    public String getClick() {
        return click;
    }
    public String getDownload_report() {
        return download_report;
    }
    public String getDownload_url() {
        return download_url;
    }
    public String getDsp() {
        return dsp;
    }
    public String getFilemd5() {
        return filemd5;
    }
    public long getFilesize() {
        return filesize;
    }
    public String getFrom() {
        return from;
    }
    public String getId() {
        return id;
    }
    public String getIfdownload() {
        return ifdownload;
    }
    public int getIfgms() {
        return ifgms;
    }
    public String getImpression() {
        return impression;
    }
    public List<Integer> getLabel() {
        return label;
    }
    public String getLast_update_time() {
        return last_update_time;
    }
    public String getLocation() {
        return location;
    }
    public String getLogo() {
        return logo;
    }
    public String getName() {
        return name;
    }
    public String getOperative_type() {
        return operative_type;
    }
    public String getPkg() {
        return pkg;
    }
    public String getRecmd_brief() {
        return recmd_brief;
    }
    public float getScores() {
        return scores;
    }
    public String getShare_download_url() {
        return share_download_url;
    }
    public int getSoft_type() {
        return soft_type;
    }
    public String getSource() {
        return source;
    }
    public String getSstj() {
        return sstj;
    }
    public String getStatus() {
        return status;
    }
    public int getType() {
        return type;
    }
    public String getVersion() {
        return version;
    }
    public int getVersion_code() {
        return version_code;
    }
    /**
     * Getter and setter names keep the field's is_ prefix, giving isIs_show and setIs_show.
     */
    public boolean isIs_show() {
        return is_show;
    }
    public void setApkfile(String apkfile) {
        this.apkfile = apkfile;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setClick(String click) {
        this.click = click;
    }
    public void setDownload_report(String download_report) {
        this.download_report = download_report;
    }
    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
    public void setDsp(String dsp) {
        this.dsp = dsp;
    }
    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }
    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }
    public void setFrom(String from) {
        this.from = from;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIfdownload(String ifdownload) {
        this.ifdownload = ifdownload;
    }
    public void setIfgms(int ifgms) {
        this.ifgms = ifgms;
    }
    public void setImpression(String impression) {
        this.impression = impression;
    }
    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
    /**
     * Replaces the list reference; passing null drops the empty default, and getLabel then returns
     * null.
     */
    public void setLabel(List<Integer> label) {
        this.label = label;
    }
    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOperative_type(String operative_type) {
        this.operative_type = operative_type;
    }
    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
    public void setRecmd_brief(String recmd_brief) {
        this.recmd_brief = recmd_brief;
    }
    public void setScores(float scores) {
        this.scores = scores;
    }
    public void setShare_download_url(String share_download_url) {
        this.share_download_url = share_download_url;
    }
    /**
     * Writes soft_type, not type, despite the parameter name; setType writes type.
     */
    public void setSoft_type(int type) {
        this.soft_type = type;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setSstj(String sstj) {
        this.sstj = sstj;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * type and soft_type are separate ints; neither setter changes the other.
     */
    public void setType(int type) {
        this.type = type;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
