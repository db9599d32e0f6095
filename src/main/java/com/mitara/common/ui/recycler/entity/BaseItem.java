/*
 * Common base for the recycler row entities, adding last-row and divider flags on top of
 * ReportItem and the MultiItemEntity view-type contract.
 */
package com.mitara.common.ui.recycler.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseItem extends ReportItem implements MultiItemEntity {

    public boolean isLast = false;

    public boolean isShowDiv = true;

    public boolean isLast() {
        return isLast;
    }

    public boolean isShowDiv() {
        return isShowDiv;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setShowDiv(boolean showDiv) {
        isShowDiv = showDiv;
    }

    /**
     * Defaults to true; the subclasses here override it so a row reports whether its data is
     * present.
     */
    public boolean isAvailable() {
        return true;
    }

}
