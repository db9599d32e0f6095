/*
 * Hot search keyword record with scheduling, status and statistics fields. convertToAppInfo turns
 * it into an AppInfo carrying the keyword, package, statistics tag and raw JSON, and reads the API
 * URL from BaseApplication at call time.
 */
package com.mitara.common.model;

import com.mitara.common.BaseApplication;

/**
 * 搜索关键字热搜数据类
 *
 */
public class SearchHotWords {
    /**
     * All fields are strings, counts and times included; nothing here parses or checks them.
     */
    public String id;
    public String sort;
    public String keyword;
    public String searchNum;
    public String status;
    public String updateTime;
    public String packageName;
    public String startTime;
    public String endTime;
    public String sign;
    public String mSSTJ;
    /**
     * Set through setSearchHit and read through isSearchHit; no other code here changes it.
     */
    public boolean isSearchHit;
    public String mJsonData;


    /**
     * Copies only keyword, package name, statistics tag and JSON text, with the keyword placed in
     * appName. Id, sort, counts, times, status, sign and the hit flag are dropped. The API URL is
     * read from BaseApplication on each call, so its instance must exist.
     */
    public AppInfo convertToAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.appName = this.keyword;
        appInfo.appPackageName = this.packageName;
        appInfo.mSSTJ = mSSTJ;
        appInfo.mApiUrl = BaseApplication.getInstance().getApiUrl();
        appInfo.mJsonData = mJsonData;
        return appInfo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSearchNum() {
        return searchNum;
    }

    public String getSign() {
        return sign;
    }

    public String getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSearchNum(String searchNum) {
        this.searchNum = searchNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSearchHit(boolean flag) {
        isSearchHit = flag;
    }

    public boolean isSearchHit() {
        return isSearchHit;
    }

    public String getSSTJ() {
        return mSSTJ;
    }

    public void setSSTJ(String sstj) {
        mSSTJ = sstj;
    }

    public String getJsonData() {
        return mJsonData;
    }

    public void setJsonData(String jsonData) {
        mJsonData = jsonData;
    }

    @Override
    public String toString() {
        // Leaves out sign, statistics tag, hit flag and JSON text; a null field prints as "null".
        return "SearchHotWords:id:" + id + ";keyword:" + keyword + ";searchNum:" + searchNum
                + ";updateTime:" + updateTime + ";sort:" + sort + ";package:" + packageName
                + ";status:" + status + ";/startTime:" + startTime + ";endTime:" + endTime;
    }
}
