/*
 * Abstract base for recycler rows built around one SubAppEntity, which the subclass factories set
 * through setSubAppEntity.
 */
package com.mitara.common.ui.recycler.entity;

import com.mitara.common.networkv2.entity.SubAppEntity;

public abstract class BaseSubAppItem extends BaseItem {
    public SubAppEntity subAppEntity;

    public SubAppEntity getSubAppEntity() {
        return subAppEntity;
    }

    public void setSubAppEntity(SubAppEntity subAppEntity) {
        this.subAppEntity = subAppEntity;
    }
}
