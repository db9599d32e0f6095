/*
 * Recycler row of item type 2 around one SubAppEntity. It keeps the online time preformatted
 * through StoreUtils.formatBetaDate alongside the entity.
 */
package com.mitara.common.ui.recycler.entity;

import app.util.StoreUtils;

import com.mitara.common.networkv2.entity.SubAppEntity;

public class SubAppItem extends BaseSubAppItem {

    public String onlineTime = "";

    public static SubAppItem contain(SubAppEntity subAppEntity) {
        SubAppItem item = new SubAppItem();
        item.setSubAppEntity(subAppEntity);
        // The entity is read here, so contain requires a non-null argument even though isAvailable
        // checks for null afterwards.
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
        return 2;
    }

}
