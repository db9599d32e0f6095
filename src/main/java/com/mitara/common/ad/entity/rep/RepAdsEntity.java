/*
 * Top level of the ad response: it inherits code and errinfo from RepBaseAdEntity and adds the
 * list of ads, which stays null when no ads are assigned.
 */
package com.mitara.common.ad.entity.rep;

import com.mitara.common.ad.entity.rep.media.RepMediaEntity;

import java.util.List;

/**
 * @属性描述 响应的广告主实体类
 * @协议{@link #ad}。
 */
public class RepAdsEntity<M extends RepMediaEntity> extends RepBaseAdEntity {
    public List<RepAdEntity<M>> ad;

    public List<RepAdEntity<M>> getAd() {
        return ad;
    }

    public void setAd(List<RepAdEntity<M>> ad) {
        this.ad = ad;
    }
}
