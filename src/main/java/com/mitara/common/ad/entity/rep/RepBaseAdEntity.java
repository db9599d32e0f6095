/*
 * Carries the status shared by ad responses: a numeric code and its error text.
 */
package com.mitara.common.ad.entity.rep;

/**
 * @属性描述 {@link RepAdsEntity}的属性实体类
 * @关键字 广告自己定义的错误码
 * @协议{@link #code}错误码、{@link #errinfo}错误描述。
 */
public class RepBaseAdEntity {
    public int code;
    public String errinfo;

    {
        this.code = -1;
        this.errinfo = "";
    }

    public int getCode() {
        return code;
    }

    public String getErrinfo() {
        return errinfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrinfo(String errinfo) {
        this.errinfo = errinfo;
    }
}
