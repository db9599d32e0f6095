/*
 * Abstract base for recycler rows that hold a single AppEntity, exposed to subclasses through the
 * public field and its accessors.
 */
package com.mitara.common.ui.recycler.entity;

import com.mitara.common.networkv2.entity.AppEntity;

public abstract class BaseAppItem extends BaseItem {

    public AppEntity appEntity;

    public AppEntity getAppEntity() {
        return appEntity;
    }

    public void setAppEntity(AppEntity appEntity) {
        this.appEntity = appEntity;
    }

}
