package com.mitara.common.ui.recycler.entity;

/**
 * The brief text of a subscribed game, shown by SubBriefProvider.
 */
public class SubBriefItem extends BaseItem {

    public String brief = "";

    public static SubBriefItem contain(String brief) {
        SubBriefItem item = new SubBriefItem();
        item.setBrief(brief);
        return item;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
