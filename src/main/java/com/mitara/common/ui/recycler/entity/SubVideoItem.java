/*
 * Recycler row of item type 3 wrapping one SubVideoEntity. It also carries a control-visibility
 * flag, true by default, that callers read and change through isControlVisable and
 * setControlVisable.
 */
package com.mitara.common.ui.recycler.entity;

import com.mitara.common.networkv2.entity.SubVideoEntity;

public class SubVideoItem extends BaseItem {

    public SubVideoEntity subVideoEntity;
    public boolean isControlVisable = true;

    @Override
    public boolean isAvailable() {
        // Both levels must be present, so a non-null entity whose getVideo returns null still
        // counts as unavailable.
        return this.subVideoEntity != null && this.subVideoEntity.getVideo() != null;
    }

    public static SubVideoItem contain(SubVideoEntity subVideoEntity) {
        SubVideoItem item = new SubVideoItem();
        item.setSubVideoEntity(subVideoEntity);
        return item;
    }

    public SubVideoEntity getSubVideoEntity() {
        return subVideoEntity;
    }

    public boolean isControlVisable() {
        return isControlVisable;
    }

    public void setControlVisable(boolean controlVisable) {
        isControlVisable = controlVisable;
    }

    public void setSubVideoEntity(SubVideoEntity subVideoEntity) {
        this.subVideoEntity = subVideoEntity;
    }

    @Override
    public int getItemType() {
        return 3;
    }

}
