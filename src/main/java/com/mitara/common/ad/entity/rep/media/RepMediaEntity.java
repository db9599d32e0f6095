package com.mitara.common.ad.entity.rep.media;

/**
 *  @属性描述 素材的基类
 */
public class RepMediaEntity {
}
