/*
 * Describes the requested ad placement by an aid string, an int type and a size string, all stored
 * exactly as given.
 */
package com.mitara.common.ad.entity.req;

/**
 * @属性描述 广告大小类型
 * @协议{@link #aid}、{@link #type}、{@link #size}。
 */
public class ReqAdPlaceEntity {
    public String aid;
    public int type;
    public String size;

    {
        this.aid = "";
        this.type = 0;
        this.size = "";
    }

    public String getAid() {
        return aid;
    }

    public String getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }
}
