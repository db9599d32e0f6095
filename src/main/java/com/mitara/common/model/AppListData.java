/*
 * Holds a JSON array of list cards with a has-more flag, and at construction asks AppCardParser
 * for two line flags on the last card.
 */
package com.mitara.common.model;

import app.list.card.AppCardParser;

import java.util.Objects;

import org.json.JSONArray;

public class AppListData {
    public boolean mHasMore;
    public JSONArray mListData;
    public boolean mHasDivideLineForLastCard = false;
    public boolean mHasCardLineForLastCard = false;


    public AppListData(boolean hasMore, JSONArray listData) {
        this.mHasMore = hasMore;
        this.mListData = listData;
        // A null array throws NullPointerException here, and an empty array leaves both flags
        // false. The flags are read once, so later edits to mListData do not update them, and
        // optJSONObject yields null when the last element is not an object.
        if (Objects.requireNonNull(listData).length() > 0) {
            mHasDivideLineForLastCard = AppCardParser
                    .hasDlineTop(listData.optJSONObject(listData.length() - 1));
            mHasCardLineForLastCard = AppCardParser
                    .hasDlineBottom(listData.optJSONObject(listData.length() - 1));
        }

    }
    public boolean hasDivideLineAtLast() {
        return mHasDivideLineForLastCard;
    }

    public boolean hasCardLineAtLast() {
        return mHasCardLineForLastCard;
    }

    public JSONArray getListData() {
        return mListData;
    }

    public boolean hasMore() {
        return mHasMore;
    }
}
