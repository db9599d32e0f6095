/*
 * Subscription event carrying an item id and whether that item is now subscribed.
 */
package com.mitara.common.eventbus;

/**
 * 订阅事件
 */

public class OnSubEvent extends BaseEvent {

    /**
     * id starts non-null, so getId returns null only if setId was given null.
     */
    public String id = "";
    public boolean isSub = false;

    public String getId() {
        return id;
    }

    public boolean isSub(){
        return isSub;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }
}
