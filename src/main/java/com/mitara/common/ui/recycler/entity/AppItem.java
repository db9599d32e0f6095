/*
 * Wraps one AppEntity as a recycler row of item type 1, keeping both the entity and the AppInfo
 * converted from it.
 */
package com.mitara.common.ui.recycler.entity;

import app.store.helper.AppInfoUtils;

import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.entity.AppEntity;

public class AppItem extends BaseItem {

    public AppEntity appEntity;
    public AppInfo appInfo;

    /**
     * Shorthand for the two-argument contain with an order of 0.
     */
    public static AppItem contain(AppEntity appEntity) {
        return contain(appEntity, 0);
    }

    public AppEntity getAppEntity() {
        return appEntity;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppEntity(AppEntity appEntity) {
        this.appEntity = appEntity;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static AppItem contain(AppEntity appEntity, int order) {
        AppItem item = new AppItem();
        item.setAppEntity(appEntity);
        item.setOrder(order);
        // The same order value goes to setOrder and, as text, to AppInfoUtils.toAppInfo; an order
        // of 3 is passed as "3".
        item.setAppInfo(AppInfoUtils.toAppInfo(appEntity, String.valueOf(order)));
        return item;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
