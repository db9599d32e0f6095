/*
 * Holds one ad report: a report URL with its title, event type, time, owning store and retry data.
 * buildInstance fills title, URL, event type, owner and current time, and leaves mID, mUrlMD5 and
 * mRetriedCount for other code to set. Identity rests on mReportUrl alone, so equals and hashCode
 * treat any two records with the same URL as one.
 */
package com.mitara.common.model;

import android.net.Uri;
import android.text.TextUtils;

import com.mitara.common.BaseApplication;

public class AdsReportRecordInfo {

    public int mID;
    public int mTaskOwner;
    public String mTitle;
    public String mUrlMD5;
    public String mReportUrl;
    public int mRetriedCount;
    public int mEventType;
    public long mEventTime;
    public int mAppUpdate;

    public static final int HTTP_REQUEST_PARAMS_INSTALL = 0;
    public static final int HTTP_REQUEST_PARAMS_UPDATE = 1;
    public static final int TASK_OWNER_APPSTORE = 1;
    public static final int TASK_OWNER_GAMESTORE = 2;
    public static final int MAX_RETRY_DAYS = 2;
    public static final int MAX_RETRIES_PER_DAY = 5;

    public AdsReportRecordInfo() {
    }

    /**
     * Returns null for a null or empty URL, so callers must check the result.
     */
    public static AdsReportRecordInfo buildInstance(String title, String url, int eventType) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        AdsReportRecordInfo info = new AdsReportRecordInfo();
        info.mTitle = title;
        info.mReportUrl = url;
        info.mEventType = eventType;
        if (BaseApplication.getInstance().isAppStore()) {
            info.mTaskOwner = TASK_OWNER_APPSTORE;
        } else {
            info.mTaskOwner = TASK_OWNER_GAMESTORE;
        }
        info.mEventTime = System.currentTimeMillis();
        return info;
    }

    public void setAppUpdate(boolean updating) {
        // Stores 1 for true and 0 for false, the same values as HTTP_REQUEST_PARAMS_UPDATE and
        // HTTP_REQUEST_PARAMS_INSTALL.
        this.mAppUpdate = (updating == true ) ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Gives title:eventType:host; for example, title A, type 3 and a URL with host h yield
        // A:3:h, and with no URL the text ends after the second colon.
        builder.append(mTitle).append(":");
        builder.append(mEventType).append(":");
        if (mReportUrl != null) {
            String host = Uri.parse(mReportUrl).getHost();
            builder.append(host);
        }
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals, which also compares only mReportUrl.
        return mReportUrl == null ? 0 : mReportUrl.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null) return false;

        if (o instanceof AdsReportRecordInfo) {
            AdsReportRecordInfo another = (AdsReportRecordInfo) o;
            return TextUtils.equals(this.mReportUrl, another.mReportUrl);
        }

        return false;
    }
}
