/*
 * Recycler row of item type 11 holding one SubGiftEntity. contain only stores the entity, and the
 * row is available only when that gift is non-null.
 */
package com.mitara.common.ui.recycler.entity;

import com.mitara.common.networkv2.entity.SubGiftEntity;

public class SubGiftItem extends BaseItem {
    public SubGiftEntity gift;

    public static SubGiftItem contain(SubGiftEntity entity) {
        SubGiftItem item = new SubGiftItem();
        item.setGift(entity);
        return item;
    }

    public SubGiftEntity getGift() {
        return this.gift;
    }

    public void setGift(SubGiftEntity gift) {
        this.gift = gift;
    }

    @Override
    public boolean isAvailable() {
        return this.gift != null;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
