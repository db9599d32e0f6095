/*
 * Pairs a list of recommended AppInfo items with a checked count.
 */
package com.mitara.common.model;

import java.util.ArrayList;

public class AppRecommend {
    public ArrayList<AppInfo> mDataList;
    /**
     * Set separately through setCheckedNum; nothing here counts it from the list.
     */
    public int mCheckedNum;

    public int getCheckedNum() {
        return mCheckedNum;
    }

    public ArrayList<AppInfo> getDataList() {
        return mDataList;
    }

    public boolean isEmpty() {
        return (mDataList == null || mDataList.isEmpty());
    }

    public void setCheckedNum(int mCheckedNum) {
        this.mCheckedNum = mCheckedNum;
    }

    public void setDataList(ArrayList<AppInfo> mDataList) {
        this.mDataList = mDataList;
    }
}
