/*
 * Recycler row of item type 14 wrapping one AppEntity through BaseAppItem. It is available only
 * when that entity is non-null, so contain(null) yields a row that isAvailable rejects.
 */
package com.mitara.common.ui.recycler.entity;

import com.mitara.common.networkv2.entity.AppEntity;

public class GroupAppItem extends BaseAppItem {

    public static GroupAppItem contain(AppEntity appEntity) {
        GroupAppItem item = new GroupAppItem();
        item.setAppEntity(appEntity);
        return item;
    }

    @Override
    public boolean isAvailable() {
        return getAppEntity() != null;
    }

    @Override
    public int getItemType() {
        return 14;
    }

}
