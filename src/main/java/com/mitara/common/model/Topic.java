/*
 * Holds the fields of one store entry, including title, images, type, two kinds of id and an
 * embedded app's details, and can turn the app fields into an AppInfo. Its identity comes from two
 * strings: getTopicId prefers the page id and falls back to id, and both isAvaliable and
 * isTopicCompat rely on those two values. Setters are plain assignments except setImageResUrl,
 * which turns a bare name into a full URL, and setType, which ignores empty input. Instances are
 * Serializable, so the field set and serialVersionUID together decide whether stored objects still
 * read back.
 */
package com.mitara.common.model;

import android.text.TextUtils;

import com.android.internal.util.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Topic implements Serializable {
    /**
     * Fixed value so serialized Topic objects stay readable across builds; changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 3108834786417291662L;
    public static final String ID_GAME_GIFTS = "2";
    public static final String ID_HISTORY = "3";
    public static final String ID_ONE_STEP = "373";
    public static final String PAGE_ID_ENTER_GAME_STORE = "8";
    public static final String PAGE_ID_GAME_SUBCRIBE_LIST = "6";
    public static final String PAGE_ID_ONE_STEP = "4";
    public static final String PAGE_ID_VENDOR_ZONE = "13";
    public static final String TYPE_APP = "1";
    public static final String TYPE_DEVELOPER = "4";
    public static final String TYPE_SECEND_BAR = "5";
    public static final String TYPE_TOPIC = "2";
    public static final String TYPE_WEBVIEW = "3";
    /**
     * Ids checked by isTopicCompat against both the page id and the id; it holds only the single
     * value "6".
     */
    public static final String[] COMPAT_IDS = {PAGE_ID_GAME_SUBCRIBE_LIST};
    public String title;
    public String subTitle;
    public String description;
    /**
     * Defaults to "" rather than null, so a fresh object returns "" from getTopicId and
     * isAvaliable is false until an id or page id is set.
     */
    public String id = "";
    public int bannerId;
    public String packageName;
    /**
     * Starts as "2", the TYPE_TOPIC value; setType never replaces it with null or "".
     */
    public String type = "2";
    public String imageResUrl;
    public String mPageId = "";
    public int location;
    public boolean isBigPicture;
    public String apiurl;

    public String mLogo;
    public String mAppName;
    public float mAppScores;
    public int mAppSize;
    public String mDownloadUrl;
    public String mWebUrl;
    public String mAppCategoryName;
    public int mVersionCode;
    public String mShareUrl;
    public String mSSTJ;
    public String mTabSource;
    /**
     * Initialized non-null; convertToAppInfo assigns this same list object to the AppInfo, so
     * later changes made through either are seen by both.
     */
    public ArrayList<Integer> mLabels = new ArrayList<Integer>();

    /**
     * Copies only the app-related fields: title becomes the alias name and mWebUrl goes to
     * mWebUril, while id, page id, type, image and apiurl are not carried over. appSource is
     * always "local".
     */
    public AppInfo convertToAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.appName = mAppName;
        appInfo.appAliasName = this.title;
        appInfo.appPackageName = this.packageName;
        appInfo.appIcon = mLogo;
        appInfo.mSSTJ = mSSTJ;
        appInfo.appDownloadUrl = mDownloadUrl;
        appInfo.mWebUril = mWebUrl;
        appInfo.appBytes = mAppSize;
        appInfo.appCategoryName = mAppCategoryName;
        appInfo.mLabels = mLabels;
        appInfo.appScores = mAppScores;
        appInfo.appVersionCode = mVersionCode;
        appInfo.appSource = "local";
        appInfo.appShareUrl = mShareUrl;
        appInfo.tabSource = mTabSource;
        return appInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public String getImageResUrl() {
        return imageResUrl;
    }

    public String getApiUrl() {
        return apiurl;
    }

    public void setApiUrl(String url) {
        apiurl = url;
    }

    /**
     * The page id wins when non-empty (TextUtils.isEmpty treats null and "" alike). Example: page
     * id "4" and id "373" give "4"; page id "" and id "373" give "373"; with both empty the id
     * value is returned, which may be "" or null.
     */
    public String getTopicId() {
        return TextUtils.isEmpty(getPageId()) ? getId() : getPageId();
    }

    public String getPageId() {
        return mPageId;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Integer> getLabels() {
        return mLabels;
    }

    /**
     * True exactly when getTopicId is neither null nor "".
     */
    public boolean isAvaliable() {
        //判断该topic对象是否可用，主要判断是否有ID
        if (!TextUtils.isEmpty(getTopicId())) {
            return true;
        }
        return false;
    }

    public void setImageResUrl(String imageResUrl) {
        if (TextUtils.isEmpty(imageResUrl)
                || imageResUrl.startsWith("http://") || imageResUrl.startsWith("https://")) {
            this.imageResUrl = imageResUrl;
        } else {
            this.imageResUrl = "https://api-app.appstore.example/topic_cover/" + imageResUrl;
        }
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLocation() {
        return location;
    }

    public void setBigPicture(boolean isBigPicture) {
        this.isBigPicture = isBigPicture;
    }

    public boolean isBigPicture() {
        return isBigPicture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(String type) {
        // Null or empty input is ignored and the previous type is kept.
        if (!TextUtils.isEmpty(type)) this.type = type;
    }

    public void setWebUrl(String mWebUrl) {
        this.mWebUrl = mWebUrl;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setAppScores(float mAppScores) {
        this.mAppScores = mAppScores;
    }

    public void setAppSize(int mAppSize) {
        this.mAppSize = mAppSize;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.mDownloadUrl = mDownloadUrl;
    }

    public void setAppCategoryName(String mAppCategoryName) {
        this.mAppCategoryName = mAppCategoryName;
    }

    public void setVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public void setSSTJ(String mSSTJ) {
        this.mSSTJ = mSSTJ;
    }

    public void setTabSource(String mTabSource) {
        this.mTabSource = mTabSource;
    }

    public void setPageId(String mPageId) {
        this.mPageId = mPageId;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public String getAppCategoryName() {
        return mAppCategoryName;
    }

    /**
     * Checks the page id first, then the id; a match of either against an entry of COMPAT_IDS (for
     * example "6") returns true.
     */
    public boolean isTopicCompat() {
        if (ArrayUtils.contains(COMPAT_IDS, getPageId())) {
            return true;
        } else if (ArrayUtils.contains(COMPAT_IDS, getId())) {
            return true;
        }
        return false;
    }

    public String getTabSource() {
        return mTabSource;
    }
}
