/*
 * Groups SubScreenItem rows into one row of item type 8. That row is available only when
 * CollectionUtils reports the list non-empty; each inner item still keeps its own availability
 * check on its string.
 */
package com.mitara.common.ui.recycler.entity;

import app.util.CollectionUtils;

import java.util.List;

public class SubScreenListItem extends BaseItem {
    public List<SubScreenItem> screens;

    public static SubScreenListItem contain(List<SubScreenItem> screens) {
        SubScreenListItem item = new SubScreenListItem();
        item.setScreens(screens);
        return item;
    }

    public List<SubScreenItem> getScreens() {
        return screens;
    }

    public void setScreens(List<SubScreenItem> screens) {
        this.screens = screens;
    }

    @Override
    public boolean isAvailable() {
        return !CollectionUtils.isEmpty(this.screens);
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
