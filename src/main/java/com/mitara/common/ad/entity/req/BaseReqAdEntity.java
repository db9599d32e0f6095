/*
 * Holds the header fields of an ad request: a request id, an API key string and an API version.
 * ReqAdEntity inherits them, so each of its instances carries these fields alongside its body.
 */
package com.mitara.common.ad.entity.req;

/**
 * @关键字 单次广告接口请求的请求头
 */
public class BaseReqAdEntity {
    public String request_id;
    public String api_sskey;
    public String api_version;

    {
        this.request_id = "";
        this.api_sskey = "";
        this.api_version = "";
    }

    public String getApi_sskey() {
        return api_sskey;
    }

    public String getApi_version() {
        return api_version;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setApi_sskey(String api_sskey) {
        this.api_sskey = api_sskey;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
