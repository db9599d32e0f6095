/*
 * Plain title holder: a type, title and message text, and two int resource fields.
 */
package com.mitara.common.model;

/**
 * 主界面的推荐列表栏目标题信息数据类
 *
 */
public class TitleInfo {

    public int mType;
    public String mTitle;
    public String mTitleMessage;
    public int mBtnResId;
    public int mLeftIconRes;
}
