/*
 * Groups already built SubGiftItem rows into one row of item type 7. That row is available only
 * when CollectionUtils reports the list non-empty.
 */
package com.mitara.common.ui.recycler.entity;

import app.util.CollectionUtils;

import java.util.List;

public class SubGiftListItem extends BaseItem {
    public List<SubGiftItem> gifts;

    /**
     * The list reference is stored as given, so later changes made by the caller show through this
     * row.
     */
    public static SubGiftListItem contain(List<SubGiftItem> gifts) {
        SubGiftListItem item = new SubGiftListItem();
        item.setGifts(gifts);
        return item;
    }

    public List<SubGiftItem> getGifts() {
        return gifts;
    }

    public void setGifts(List<SubGiftItem> gifts) {
        this.gifts = gifts;
    }

    @Override
    public boolean isAvailable() {
        return !CollectionUtils.isEmpty(this.gifts);
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
