/*
 * Event carrying a game subscription list as a raw, untyped List that starts null.
 */
package com.mitara.common.eventbus;

import java.util.List;

/**
 * 游戏订阅列表事件
 */

public class GameSubListEvent extends BaseEvent {
    public List dataList;

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }
}
