/*
 * Describes one app item read from the network: display text, package and version, size, download
 * URL, several string flags and the impression, click and download_report strings. Every field has
 * an initializer, so a new instance starts with empty strings, zeros, "local" as source and an
 * empty label list rather than nulls. addItemPosition records the item's list position and folds
 * it into the download URL. convertAppInfo then maps a subset of the fields onto the AppInfo
 * model, parsing status and packing the three report strings into one JSON string.
 */
package com.mitara.common.networkv2.entity;

import app.util.ConvertUtils;

import com.google.gson.annotations.SerializedName;
import com.mitara.common.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppEntity {

    public int type = 0;
    public String id = "";
    public String name = "";
    public String version = "";
    public int version_code = 0;
    @SerializedName("package")
    public String pkg = "";
    public String logo = "";
    public float scores = 0;
    public String category = "";
    public long filesize = 0;
    /**
     * Kept as a string here and turned into an int only inside convertAppInfo.
     */
    public String status = "" ;
    public int ifgms = 0;
    public String from = "";
    public String download_url = "";
    public String filemd5 = "";
    public String recmd_brief = "";
    public String ifdownload = "";
    public int soft_type = 0;
    public String location = "";
    public List<Integer> label = new ArrayList<>();
    public String operative_type = "";
    public String sstj = "";
    public boolean is_show = false;
    public String last_update_time = "";
    public String impression = "";
    public String click = "";
    public String download_report = "";
    public String dsp = "";
    public String share_download_url = "";
    public String apkfile = "";
    /**
     * Starts as "local" rather than empty, and convertAppInfo copies it to appSource.
     */
    public String source = "local";
    public int default_check = 0;
    /**
     * Has no plain setter; addItemPosition assigns it and also changes download_url.
     */
    public String itemPosition = "";

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getDownload_report() {
        return download_report;
    }

    public void setDownload_report(String download_report) {
        this.download_report = download_report;
    }

    public String getSstj() {
        return sstj;
    }

    public void setSstj(String sstj) {
        this.sstj = sstj;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public String getOperative_type() {
        return operative_type;
    }

    public void setOperative_type(String operative_type) {
        this.operative_type = operative_type;
    }

    public List<Integer> getLabel() {
        return label;
    }

    public void setLabel(List<Integer> label) {
        this.label = label;
    }

    public int getSoft_type() {
        return soft_type;
    }

    public void setSoft_type(int soft_type) {
        this.soft_type = soft_type;
    }

    public String getRecmd_brief() {
        return recmd_brief;
    }

    public void setRecmd_brief(String recmd_brief) {
        this.recmd_brief = recmd_brief;
    }

    public String getIfdownload() {
        return ifdownload;
    }

    public void setIfdownload(String ifdownload) {
        this.ifdownload = ifdownload;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public float getScores() {
        return scores;
    }

    public void setScores(float scores) {
        this.scores = scores;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIfgms() {
        return ifgms;
    }

    public void setIfgms(int ifgms) {
        this.ifgms = ifgms;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDsp() {
        return dsp;
    }

    public void setDsp(String dsp) {
        this.dsp = dsp;
    }

    public String getShare_download_url() {
        return share_download_url;
    }

    public void setShare_download_url(String share_download_url) {
        this.share_download_url = share_download_url;
    }

    public String getApkfile() {
        return apkfile;
    }

    public void setApkfile(String apkfile) {
        this.apkfile = apkfile;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getDefault_check() {
        return default_check;
    }

    public void setDefault_check(int default_check) {
        this.default_check = default_check;
    }

    public String getItemPosition() {
        return itemPosition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This is the only method that sets itemPosition, and it also appends "&position=" plus the
     * value to download_url. For download_url "a?id=1" and position "3", the result is
     * "a?id=1&position=3". A second call appends another position parameter rather than replacing
     * the first, and an empty download_url becomes "&position=3".
     */
    public void addItemPosition(String itemPosition) {
        this.itemPosition = itemPosition;
        download_url = download_url + "&position=" + itemPosition;
    }

    /**
     * Builds a fresh AppInfo from this entity, assigning strings as they are and copying the
     * numbers. Fields such as type, filemd5, location, sstj, dsp and share_download_url are not
     * carried over.
     */
    public AppInfo convertAppInfo(){
        AppInfo appInfo = new AppInfo();
        appInfo.appId = id;
        appInfo.appName = name;
        try {
            appInfo.appVersionCode = version_code;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        appInfo.appVersionName = version;
        appInfo.appPackageName = pkg;
        appInfo.appIcon = logo;
        appInfo.appScores = scores;
        appInfo.appCategoryName = category;
        try {
            appInfo.appBytes = filesize;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try{
            // status is the one value actually parsed here. If ConvertUtils.parseInt throws
            // NumberFormatException, the trace is printed and this method leaves mStatus
            // unassigned.
            appInfo.mStatus = ConvertUtils.parseInt(status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only ifgms == 1 gives true; 0, 2 or any other value gives false.
        appInfo.isNeedGMS = ifgms == 1;
        appInfo.setFrom(this.from);
        appInfo.appSource = source;
        appInfo.appDownloadUrl = download_url;
        appInfo.default_check = default_check;
        appInfo.itemPosition = itemPosition;
        appInfo.recmd_brief = recmd_brief;
        try {
            appInfo.mAppType = soft_type;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            appInfo.mAppType = 0;
        }

        try {
            // Appends label's elements to whatever appInfo.mLabels already holds rather than
            // replacing that list.
            appInfo.mLabels.addAll(label);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Packs impression, click and download_report into one JSON object string under those
        // three keys, such as {"impression":"a","click":"b","download_report":""}. On any
        // exception the trace is printed and mJsonData stays unset, while the fields copied above
        // remain.
        try {
            JSONObject object = new JSONObject();
            object.put("impression", impression);
            object.put("click", click);
            object.put("download_report", download_report);
            appInfo.mJsonData = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appInfo;
    }


}
