/*
 * Builds a gift-pack entry from one JSON object and can convert it to an AppInfo. Missing keys
 * fall back to org.json defaults: empty strings, and 0 for the count, times and file size.
 * Equality and hashing use only id, name and code.
 */
package com.mitara.common.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 游戏礼包信息类
 *
 */
public class GiftPackInfo extends GameModel {

    public int mCount;
    public String mContent;
    public String mGiftPackCode;
    public long mStartTime;
    public long mEndTime;
    public String mInstuction;
    public String mAppName;
    public String mAppDownloadUrl;
    public boolean isReceived = false;
    // game app Total number of bytes
    public long mAppByte;
    // game app type
    public int mAppType;

    public GiftPackInfo(JSONObject jsonObject, int apptype) {
        mId = jsonObject.optString("id");
        mName = jsonObject.optString("name");
        mContent = jsonObject.optString("content");
        mCount = jsonObject.optInt("rest_count");
        mGiftPackCode = jsonObject.optString("code");
        mPackageName = jsonObject.optString("package");
        mLogo = jsonObject.optString("logo");
        // Times arrive in seconds and are stored in milliseconds, so 60 becomes 60000; an absent
        // key gives 0.
        mStartTime = jsonObject.optLong("start_time") * 1000;
        mEndTime = jsonObject.optLong("end_time") * 1000;
        mInstuction = jsonObject.optString("instruction");
        mAppName = jsonObject.optString("app_name");
        // Only the value 1 marks the pack as received; any other value or a missing key keeps the
        // default false.
        int received = jsonObject.optInt("ifreceived", 0);
        if (received == 1) {
            isReceived = true;
        }
        mAppDownloadUrl = jsonObject.optString("app_download_url");
        mAppByte = jsonObject.optLong("filesize");
        mAppType = apptype;
    }

    /**
     * Copies identity, download and gift-code fields into a new AppInfo and fixes its source to
     * "local". Content, count, times and instructions are not carried over.
     */
    public AppInfo convertToAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.appId = mId;
        appInfo.appName = mAppName;
        appInfo.appPackageName = mPackageName;
        appInfo.appSource = "local";
        appInfo.appDownloadUrl = mAppDownloadUrl;
        appInfo.mGiftPackCode = mGiftPackCode;
        appInfo.appIcon = mLogo;
        appInfo.appBytes = mAppByte;
        appInfo.mApiUrl = mApiurl;
        appInfo.mAppType = mAppType;
        return appInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof GiftPackInfo)) {
            return false;
        }
        GiftPackInfo gitpack = (GiftPackInfo) obj;
        if (TextUtils.equals(gitpack.mId, this.mId) &&
                TextUtils.equals(gitpack.mName, this.mName) &&
                TextUtils.equals(gitpack.mGiftPackCode, this.mGiftPackCode)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Concatenates the same three fields that equals compares, so equal packs hash alike; a
        // null field contributes the text "null".
        return (mName + mId + mGiftPackCode).hashCode();
    }
}
