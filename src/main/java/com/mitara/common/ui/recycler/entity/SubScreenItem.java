/*
 * Recycler row of item type 12 holding one screen string, stored unchanged by contain. The row is
 * available only when TextUtils.isEmpty finds that string neither null nor empty.
 */
package com.mitara.common.ui.recycler.entity;

import android.text.TextUtils;

public class SubScreenItem extends BaseItem {
    public String screen;

    public static SubScreenItem contain(String screen) {
        SubScreenItem item = new SubScreenItem();
        item.setScreen(screen);
        return item;
    }

    public String getScreen() {
        return this.screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(this.screen);
    }

    @Override
    public int getItemType() {
        return 12;
    }
}
