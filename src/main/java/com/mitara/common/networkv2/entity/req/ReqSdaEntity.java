package com.mitara.common.networkv2.entity.req;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a download statistics report (stat/download/apps), sent as JSON.
 */
public class ReqSdaEntity {
    public String type;
    @SerializedName("package")
    public String packageName;
    public String download_url;
    public String source;
    public String name;
    public String version_code;
    public String reason;
    public int retry_num;
    public String product_name;
    public String search_keywords;
    public String search_type;
    public SdaPushInfo push_info;
    public SdaSourceInfo source_info;

    public void setType(String type) {
        this.type = type;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRetryNum(int retryNum) {
        this.retry_num = retryNum;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSearch_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setPush_info(SdaPushInfo push_info) {
        this.push_info = push_info;
    }

    public void setSource_info(SdaSourceInfo source_info) {
        this.source_info = source_info;
    }
}
