/*
 * Ad request sent to the server: it extends the header class with the load_appinfo flag and three
 * nested blocks for the app, the ad placement and the device.
 */
package com.mitara.common.ad.entity.req;

/**
 * @属性描述 发送给服务器的广告请求类
 * @协议{@link #load_appinfo}、{@link #app}、{@link #adplace}、{@link #device}。
 */
public class ReqAdEntity extends BaseReqAdEntity {
    public int load_appinfo;/*是否需要下载信息、0表示不需要返回、1表示需要返回*/
    public ReqAppEntity app;
    public ReqAdPlaceEntity adplace;
    public ReqDeviceEntity device;

    {
        this.load_appinfo = 0;
    }

    public ReqAdPlaceEntity getAdplace() {
        return adplace;
    }

    public ReqAppEntity getApp() {
        return app;
    }

    public ReqDeviceEntity getDevice() {
        return device;
    }

    public int getLoad_appinfo() {
        return load_appinfo;
    }

    public void setAdplace(ReqAdPlaceEntity adplace) {
        this.adplace = adplace;
    }

    public void setApp(ReqAppEntity app) {
        this.app = app;
    }

    public void setDevice(ReqDeviceEntity device) {
        this.device = device;
    }

    public void setLoad_appinfo(int load_appinfo) {
        this.load_appinfo = load_appinfo;
    }
}
