/*
 * Recycler row of item type 6 around one SubAppEntity. It stores the entity's online time already
 * formatted by StoreUtils.formatBetaDate, so the view reads ready text.
 */
package com.mitara.common.ui.recycler.entity;

import app.util.StoreUtils;

import com.mitara.common.networkv2.entity.SubAppEntity;

public class SubAppInfoItem extends BaseSubAppItem {

    public String onlineTime = "";

    public static SubAppInfoItem contain(SubAppEntity subAppEntity) {
        SubAppInfoItem item = new SubAppInfoItem();
        item.setSubAppEntity(subAppEntity);
        // subAppEntity must be non-null, since it is dereferenced here before isAvailable could
        // ever report it missing.
        item.setOnlineTime(StoreUtils.formatBetaDate(subAppEntity.getOnline_time()));
        return item;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    @Override
    public boolean isAvailable() {
        return getSubAppEntity() != null;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    @Override
    public int getItemType() {
        return 6;
    }

}
