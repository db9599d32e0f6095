/*
 * Holds one ad from an ad response: its ids, a cache time, the creatives whose media type M
 * follows the declaration of the enclosing RepAdsEntity, and an optional display set.
 */
package com.mitara.common.ad.entity.rep;

import app.util.CollectionUtils;

import com.mitara.common.ad.entity.rep.media.RepMediaEntity;

import java.util.List;

/**
 * @属性描述 {@link RepAdsEntity}的具体广告实体类
 * @协议{@link #aid}、{@link #cache_time}、{@link #tid}、{@link #creative}、{@link #set}。
 */
public class RepAdEntity<M extends RepMediaEntity> {
    public String aid;
    public int cache_time;
    public String tid;
    public List<RepCreativeEntity<M>> creative;
    public RepSetEntity set;

    {
        this.aid = "";
        this.cache_time = 0;
        this.tid = "";
    }

    public String getAid() {
        return aid;
    }

    public int getCache_time() {
        return cache_time;
    }

    public List<RepCreativeEntity<M>> getCreative() {
        return creative;
    }

    /**
     * The fallback object is built on every call and never stored, so writing into it has no
     * lasting effect.
     */
    public RepSetEntity getSet() {
        // never returns null: falls back to a default instance
        return set == null ? new RepSetEntity() : set;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Returns the negation of CollectionUtils.isEmpty on getCreative, so that helper alone decides
     * how null or an empty list count.
     */
    public boolean isCreativeAvailable() {
        return !CollectionUtils.isEmpty(getCreative());
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCache_time(int cache_time) {
        this.cache_time = cache_time;
    }

    public void setCreative(List<RepCreativeEntity<M>> creative) {
        this.creative = creative;
    }

    public void setSet(RepSetEntity set) {
        this.set = set;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
