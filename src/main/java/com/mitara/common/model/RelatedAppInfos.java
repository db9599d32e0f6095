/*
 * Related-app block reported as a list item of type ITEM_TYPE_RELATED_APP, holding ad apps,
 * promoted apps and a category. The combined list is built lazily under the object's lock and then
 * cached. Setting ad_apps or promote_apps after the first getTotalAppsList call therefore does not
 * change it.
 */
package com.mitara.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RelatedAppInfos implements IAppExtra {
    public String category = "";
    public List<RelatedAppInfo> ad_apps;
    public List<RelatedAppInfo> promote_apps;
    public List<RelatedAppInfo> mTotalAppsList;

    public List<RelatedAppInfo> getAd_apps() {
        return ad_apps;
    }

    public String getCategory() {
        return category;
    }

    public List<RelatedAppInfo> getPromote_apps() {
        return promote_apps;
    }

    public void setAd_apps(List<RelatedAppInfo> ad_apps) {
        this.ad_apps = ad_apps;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPromote_apps(List<RelatedAppInfo> promote_apps) {
        this.promote_apps = promote_apps;
    }

    public synchronized List<RelatedAppInfo> getTotalAppsList() {
        // The first call merges ad apps and then promoted apps, skipping any null list; with both
        // null, the cache is an empty list.
        if (mTotalAppsList == null) {
            mTotalAppsList = new ArrayList<RelatedAppInfo>();
            if (ad_apps != null) {
                mTotalAppsList.addAll(ad_apps);
            }
            if (promote_apps != null) {
                mTotalAppsList.addAll(promote_apps);
            }
        }
        return mTotalAppsList;
    }

    public synchronized void setTotalAppsList(List<RelatedAppInfo> appInfoList) {
        if (appInfoList == null) {
            return;
        }
        // Refills the existing list in place, so a list returned earlier by getTotalAppsList shows
        // the new entries. A null argument changes nothing.
        if (mTotalAppsList != null) {
            mTotalAppsList.clear();
        } else {
            mTotalAppsList = new ArrayList<RelatedAppInfo>(appInfoList.size());
        }
        mTotalAppsList.addAll(appInfoList);
    }

    // 是否有推荐应用，或者分类
    public synchronized boolean isAvailable() {
        // Returns true even with no apps, as long as the category is non-empty. Calling it also
        // builds the cached list.
        return !getTotalAppsList().isEmpty() || !TextUtils.isEmpty(category);
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_RELATED_APP;
    }
}
