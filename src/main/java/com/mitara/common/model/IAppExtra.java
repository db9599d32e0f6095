package com.mitara.common.model;

/**
 * 列表项类型
 *
 */
public interface IAppExtra {
    int ITEM_TYPE_NONE = 0; // 使用默认
    int ITEM_TYPE_NORMAL = 1;
    int ITEM_TYPE_SPLIT = 2; // 通用 中间隔开列表
    int ITEM_TYPE_TOP_AD = 3; // 顶部广告
    int ITEM_TYPE_RELATED_APP = 4; // 应用详情相关推荐 ad_app/promote_app/cat_app
    int ITEM_TYPE_NORMAL_SUPPOSE_APP = 5; //一般的列表item，带有猜一猜推荐入口
    int ITEM_TYPE_RESERVE_GAME = 6; //预约
    int ITEM_TYPE_APP_WITH_IMAGES = 7; //带有截图的应用
    /**
     * Must stay one greater than the highest ITEM_TYPE constant, now 7, when a type is added.
     */
    int MAX_ITEM_TYPE_SIZE = 8;

    int getItemType();
}
