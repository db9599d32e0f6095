/*
 * List item that wraps the top-ad app list and reports the top-ad item type.
 */
package com.mitara.common.model;

import java.util.List;

public class TopAdAppInfos implements IAppExtra {

    public List<TopAdAppInfo> topAdAppInfos;

    public TopAdAppInfos() {
    }

    public List<TopAdAppInfo> getTopAdAppInfos() {
        return topAdAppInfos;
    }

    public void setTopAdAppInfos(List<TopAdAppInfo> topAdAppInfos) {
        this.topAdAppInfos = topAdAppInfos;
    }

    /**
     * Keeps the caller's list reference rather than copying it; the no-argument constructor leaves
     * it null.
     */
    public TopAdAppInfos(List<TopAdAppInfo> topAdAppInfos) {
        this.topAdAppInfos = topAdAppInfos;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_TOP_AD;
    }
}
