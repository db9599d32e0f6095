/*
 * Gathers an event type, an extra string and a snapshot of app, screen and device details into one
 * request object. Every field is public with a non-null default, so an unset string reads as ""
 * and an unset int as 0, except sim_op and root, which start at -1.
 */
package com.mitara.common.networkv2.entity;

public class ReqSnsReportEntity {
    /**
     * A default of 0 here cannot be told apart from a real 0 passed to setEvent_type.
     */
    public int event_type = 0;
    public String extra = "";
    public String os_version = "";
    public String app_version = "";
    public String mac = "";
    /**
     * No range check is applied; zero or negative values pass through as given.
     */
    public int width = 0;
    public int height = 0;
    public String imei = "";
    public String openudid = "";
    public int nt = 0;
    /**
     * Kept as a String, unlike width and height, so the caller chooses its text form.
     */
    public String display_density = "";
    /**
     * Starts at -1 rather than 0, so a report that never calls setSim_op sends -1.
     */
    public int sim_op = -1;
    public int os_api = 0;
    /**
     * Also defaults to -1, giving an unset value distinct from 0.
     */
    public int root = -1;
    /**
     * Separate from device_man_ufaturer; the two have independent setters and nothing copies one
     * into the other.
     */
    public String manufacturer = "";
    public String device_model = "";
    public String device_brand = "";
    public String device_man_ufaturer = "";// 硬件制造商
    public String language = "";
    /**
     * build_serial, rom and cpu_abi have no getters or setters, so code reads and writes these
     * public fields directly.
     */
    public String build_serial = ""; // 硬件序列号
    public String rom = "";
    public String cpu_abi = "";// CPU_ABI 信息

    /**
     * Explicit no-arg constructor; all values come from the field initialisers and are then filled
     * in through setters.
     */
    public ReqSnsReportEntity() {
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_man_ufaturer() {
        return device_man_ufaturer;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDisplay_density() {
        return display_density;
    }

    public int getEvent_type() {
        return event_type;
    }

    public String getExtra() {
        return extra;
    }

    public int getHeight() {
        return height;
    }

    public String getImei() {
        return imei;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public int getNt() {
        return nt;
    }

    public String getOpenudid() {
        return openudid;
    }

    public int getOs_api() {
        return os_api;
    }

    public String getOs_version() {
        return os_version;
    }

    public int getRoot() {
        return root;
    }

    public int getSim_op() {
        return sim_op;
    }

    public int getWidth() {
        return width;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_man_ufaturer(String device_man_ufaturer) {
        this.device_man_ufaturer = device_man_ufaturer;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDisplay_density(String display_density) {
        this.display_density = display_density;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    public void setOs_api(int os_api) {
        this.os_api = os_api;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public void setSim_op(int sim_op) {
        this.sim_op = sim_op;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
