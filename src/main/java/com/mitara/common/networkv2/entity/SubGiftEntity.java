package com.mitara.common.networkv2.entity;

/**
 * A gift offered with a subscribed game: its picture, name and count.
 */
public class SubGiftEntity {
    public String pic = "";
    public String name = "";
    public int num;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
