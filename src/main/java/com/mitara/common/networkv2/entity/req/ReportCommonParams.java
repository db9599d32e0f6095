package com.mitara.common.networkv2.entity.req;

/**
 * The fields every log report (Report/ReportLog) carries: who, on what device, where and
 * which event.
 */
public class ReportCommonParams {
    public String user_id;
    public String device_id;
    public String imei;
    public String android_id;
    public String timestamp;
    public String ip;
    public String latitude;
    public String longitude;
    public String country;
    public String network;
    public String os_version;
    public String app_version;
    public String resolution;
    public String hardware_version;
    public String event_id;
    public String event_name;
    public String product_name;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
