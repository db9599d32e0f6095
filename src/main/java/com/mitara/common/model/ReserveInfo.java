/*
 * Marker list item with no data, reporting the reserve-game item type.
 */
package com.mitara.common.model;

public class ReserveInfo implements IAppExtra {
    @Override
    public int getItemType() {
        return ITEM_TYPE_RESERVE_GAME;
    }
}
