package com.mitara.common.networkv2.entity;

/**
 * The description line of a first-recommend topic.
 */
public class FirstRecommendDescEntity {
    public String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
