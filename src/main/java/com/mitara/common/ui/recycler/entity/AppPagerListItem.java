/*
 * Bundles a list of AppEntity objects into one recycler row of item type 10. It also keeps a
 * parallel list of AppInfo, built one to one and in the same order. The row counts as available
 * only when CollectionUtils reports the entity list non-empty.
 */
package com.mitara.common.ui.recycler.entity;

import app.store.helper.AppInfoUtils;
import app.util.CollectionUtils;

import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

public class AppPagerListItem extends BaseItem {

    public List<AppInfo> appInfos;
    public List<AppEntity> apps;

    public static AppPagerListItem contain(List<AppEntity> apps) {
        AppPagerListItem item = new AppPagerListItem();
        item.setApps(apps);
        List<AppInfo> appInfos = new ArrayList<>();
        // apps must not be null because the loop iterates it directly. An empty list yields an
        // empty appInfos list and a row that isAvailable rejects.
        for (AppEntity appEntity : apps) {
            AppInfo appInfo = AppInfoUtils.toAppInfo(appEntity);
            appInfos.add(appInfo);
        }
        item.setAppInfos(appInfos);
        return item;
    }

    @Override
    public int getItemType() {
        return 10;
    }

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    public List<AppEntity> getApps() {
        return apps;
    }

    @Override
    public boolean isAvailable() {
        return !CollectionUtils.isEmpty(this.apps);
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public void setApps(List<AppEntity> apps) {
        this.apps = apps;
    }

}
