package com.mitara.common.model;

/**
 * Carries no data; it only marks a separator row by its item type.
 */
public class SplitInfo implements IAppExtra {

    @Override
    public int getItemType() {
        return ITEM_TYPE_SPLIT;
    }
}
