package com.mitara.common.ad.listener;

import android.view.View;

import com.mitara.common.ad.entity.rep.RepAdEntity;
import com.mitara.common.ad.entity.rep.media.RepMediaEntity;

/**
 * 广告请求/呈现/事件触发等监听
 *
 * @param <M> M是继承RepMediaEntity的广告实体参数
 */
public interface AdListener<M extends RepMediaEntity> {

    /**
     * 服务器响应，得到返回的数据
     *
     * @param data 广告数据
     */
    void onResponse(RepAdEntity<M> data);

    /**
     * 呈现广告
     *
     * @param data 广告数据
     * @param view 呈现广告的View容器
     * @return true 成功呈现 false 呈现失败
     */
    boolean onPresent(RepAdEntity<M> data, View view);

    /**
     * 没有广告
     *
     * @param code 错误码
     */
    void onNoAD(String code);

    /**
     * 广告点击行为触发
     *
     * @param data 广告数据
     * @param view 点击事件的View容器
     */
    void onClick(RepAdEntity<M> data, View view);

    /**
     * 点击跳过广告事件触发
     *
     * @param data 广告数据
     */
    void onSkip(RepAdEntity<M> data);

    /**
     * 广告自然消失
     */
    void onDismiss();
}
