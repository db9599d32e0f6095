/*
 * Holds one page of gift-pack entries parsed from a JSON array, with a flag telling whether more
 * pages exist. setApiUrl must run before setDataList, because both parsers copy mApiUrl onto each
 * item they create. setDataList clears the list and then picks a parser by command id.
 */
package com.mitara.common.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏礼包列表数据类
 *
 */
public class GameList {

    public boolean mHasMore = false;

    public ArrayList<GameModel> mDataList = new ArrayList<GameModel>();
    public String mApiUrl;

    public GameList() {

    }

    private void parseAllGameGiftPacks(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            GameModel gameModel = new GameInfo(jsonObject);
            gameModel.mApiurl = mApiUrl;
            mDataList.add(gameModel);
        }

    }

    /**
     * Every element becomes a GiftPackInfo with app type 1, and isReceived is forced to true
     * whatever its ifreceived field says.
     */
    private void parseMyGfitPacks(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            GiftPackInfo giftPackInfo = new GiftPackInfo(jsonObject, 1);
            giftPackInfo.isReceived = true;
            giftPackInfo.mApiurl = mApiUrl;
            mDataList.add(giftPackInfo);
        }
    }

    public ArrayList<GameModel> getDataList() {
        return mDataList;
    }


    public boolean hasMore() {
        return mHasMore;
    }

    public boolean isEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }

    public void setApiUrl(String url) {
        mApiUrl = url;
    }

    public void setDataList(int commandId, JSONArray arr) throws JSONException {
        // Clearing first makes each call replace the previous page, and a null or empty array
        // leaves the list empty. If an element is not a JSON object, the exception escapes after
        // the earlier elements were already added.
        mDataList.clear();
        if (arr == null || arr.length() == 0) {
            return;
        }
        // 全部游戏礼包的命令，其余按我的礼包解析
        if (1400001 == commandId) {
            parseAllGameGiftPacks(arr);
        } else {
            parseMyGfitPacks(arr);
        }

    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }
}
