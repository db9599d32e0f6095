package com.mitara.common.model;

import java.util.List;

/** A list item's screenshots, shown under the app. */
public class ImagesInfo implements IAppExtra {
    public List<String> imageUrlList;

    @Override
    public int getItemType() {
        return ITEM_TYPE_APP_WITH_IMAGES;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }
}
