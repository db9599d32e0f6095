package com.mitara.common.networkv2.entity;

/**
 * The banner image of a first-recommend topic.
 */
public class FirstRecommendBannerEntity {
    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
