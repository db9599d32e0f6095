/*
 * Recycler row of item type 5 around one SubAppEntity. Its online time is formatted once in
 * contain through StoreUtils.formatBetaDate and then kept as text.
 */
package com.mitara.common.ui.recycler.entity;

import app.util.StoreUtils;

import com.mitara.common.networkv2.entity.SubAppEntity;

public class SubGroupAppItem extends BaseSubAppItem {

    public String onlineTime = "";

    public static SubGroupAppItem contain(SubAppEntity subAppEntity) {
        SubGroupAppItem item = new SubGroupAppItem();
        item.setSubAppEntity(subAppEntity);
        // Calling getOnline_time here means a null subAppEntity fails in contain, before
        // isAvailable is ever consulted.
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
        return 5;
    }

}
