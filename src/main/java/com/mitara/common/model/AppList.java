/*
 * Wraps one page of app results: the AppInfo list, banner URLs and type, an extra JSON object, the
 * last id and whether more pages exist. Getters and setters pass references through without
 * copying.
 */
package com.mitara.common.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class AppList implements Serializable {
    public static final long serialVersionUID = 2L;

    public List<AppInfo> mDataList;
    public List<String> mBannerUrls;
    public boolean mHasMore = false;
    /**
     * Defaults to 105 until setBannerType replaces it.
     */
    public int mBannerType = 105;
    public JSONObject mExtra;
    public int mLastId;

    public int getBannerType() {
        return mBannerType;
    }

    public List<String> getBannerUrl() {
        return mBannerUrls;
    }

    public List<AppInfo> getDataList() {
        return mDataList;
    }

    public JSONObject getExtra() {
        return mExtra;
    }

    public int getLastId() {
        return mLastId;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * Only the data list counts; banners or extra data do not make the page non-empty.
     */
    public boolean isEmpty() {
        return (mDataList == null || mDataList.isEmpty());
    }

    public void setBannerType(int bannerType) {
        mBannerType = bannerType;
    }

    public void setBannerUrls(List<String> bannerUrls) {
        this.mBannerUrls = bannerUrls;
    }

    public void setDataList(List<AppInfo> mDataList) {
        this.mDataList = mDataList;
    }

    public void setExtra(JSONObject mExtra) {
        this.mExtra = mExtra;
    }

    public void setLastId(int lastId) {
        this.mLastId = lastId;
    }

    /**
     * Writes mHasMore, which hasMore reads back.
     */
    public void setMore(boolean hasMore) {
        mHasMore = hasMore;
    }
}
