/*
 * Collects the device description sent with an ad request: hardware and OS identity, screen
 * metrics, network operator codes, device identifiers and location. It is a plain holder: the
 * initializer gives every field a default, and the getters and setters read and write fields
 * directly. There is no validation or conversion, so whatever the caller stores, including nulls
 * or out-of-range codes, goes out unchanged.
 */
package com.mitara.common.ad.entity.req;

/**
 * @属性描述 设备相关的信息
 * @协议{@link #type}、{@link #conn_type}、{@link #resolution}、{@link #imei}、{@link #imei_enc}、{@link #android_id}
 * 、{@link #mac}、{@link #uuid}、{@link #vendor}、{@link #model}、{@link #os}、{@link #os_version}、{@link #orientation}
 * 、{@link #screen_size}、{@link #pixel_ratio}、{@link #language}、{@link #mobile_country_code}
 * 、{@link #mobile_network_code}、{@link #geo}、{@link #ip}。
 */
public class ReqDeviceEntity {
    /**
     * The int codes type, os and orientation carry the meanings noted beside them; the setters
     * accept any int, so setOs(5) is stored as 5.
     */
    public int type;/*设备类型、0：其它, 1：手机, 2：平板*/
    public int conn_type;/*手机上网方式*/
    public String resolution;/*屏幕分辨率 720*1280*/
    public String imei;/*imei号、该字段不要进行加密、MD5或其它加密、采用明文*/
    public String imei_enc; /*经过加密后的imei号*/
    public String android_id;/*Android id号、如果是android系统则需要传该字段*/
    public String mac;/*手机mac地址*/
    public String uuid;
    public String vendor;/*手机厂商、如"SAMSUNG","ASUS"*/
    public String model;/*手机型号、如“GIONEE E3”、“HTC LEGEND”*/
    public int os;/*手机操作系统、0：其它, 1：Android, 2：iphone*/
    public String os_version;/*设备操作系统版本*/
    public int orientation;/*屏幕方向、0:portrait、1:landscape*/
    public String screen_size;/*屏幕密度==屏幕英寸*/
    /**
     * pixel_ratio is the only float field and the only field whose default is 1.0f rather than 0.
     */
    public float pixel_ratio;/*屏幕像素因子==像素密度*/
    public String language;/*语言ISO编码*/
    /**
     * MCC and MNC are kept as strings, so leading zeros such as the 00 in the noted MNC survive.
     */
    public String mobile_country_code;/*MCC 460*/
    public String mobile_network_code;/*MNC 00 或 01*/
    public String geo;/*地理经纬度*/
    public String ip;/*上网拨号分配的IP地址*/

    {
        this.type = 0;
        this.conn_type = 0;
        this.resolution = "";
        this.imei = "";
        this.imei_enc = "";
        this.android_id = "";
        this.uuid = "";
        this.vendor = "";
        this.model = "";
        // With os at 1 by default, a request whose caller never calls setOs reports the Android
        // value noted on the field.
        this.os = 1;
        this.os_version = "";
        this.language = "";
        this.mobile_network_code = "";
        this.orientation = 0;
        this.screen_size = "";
        this.mac = "";
        this.pixel_ratio = 1.0f;
        this.mobile_country_code = "";
        this.ip = "";
        this.geo = "";
    }

    public String getAndroid_id() {
        return android_id;
    }

    public int getConn_type() {
        return conn_type;
    }

    public String getGeo() {
        return geo;
    }

    public String getImei() {
        return imei;
    }

    public String getImei_enc() {
        return imei_enc;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac() {
        return mac;
    }

    public String getMobile_country_code() {
        return mobile_country_code;
    }

    public String getMobile_network_code() {
        return mobile_network_code;
    }

    public String getModel() {
        return model;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public float getPixel_ratio() {
        return pixel_ratio;
    }

    public String getResolution() {
        return resolution;
    }

    public String getScreen_size() {
        return screen_size;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setConn_type(int conn_type) {
        this.conn_type = conn_type;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImei_enc(String imei_enc) {
        this.imei_enc = imei_enc;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMobile_country_code(String mobile_country_code) {
        this.mobile_country_code = mobile_country_code;
    }

    public void setMobile_network_code(String mobile_network_code) {
        this.mobile_network_code = mobile_network_code;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Stores any int; nothing limits it to the 0 to 2 codes listed on the field.
     */
    public void setOs(int os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPixel_ratio(float pixel_ratio) {
        this.pixel_ratio = pixel_ratio;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
