/*
 * Event for a game subscription detail page, carrying the subscribed app entity and a list of
 * multi-type item entities.
 */
package com.mitara.common.eventbus;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitara.common.networkv2.entity.SubAppEntity;

import java.util.List;

/**
 * 游戏订阅详情页事件
 */

public class GameSubDetailEvent extends BaseEvent {

    /**
     * Both fields start null and are filled only through the setters or direct assignment.
     */
    public SubAppEntity subAppEntity;
    public List<MultiItemEntity> dataList;

    public List<MultiItemEntity> getDataList() {
        return dataList;
    }

    public SubAppEntity getSubAppEntity() {
        return subAppEntity;
    }

    public void setDataList(List<MultiItemEntity> dataList) {
        this.dataList = dataList;
    }

    public void setSubAppEntity(SubAppEntity subAppEntity) {
        this.subAppEntity = subAppEntity;
    }
}
