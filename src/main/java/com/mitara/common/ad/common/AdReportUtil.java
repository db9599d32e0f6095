/*
 * Builds and sends ad analytics reports over two channels. buildRestReport and reportSplash
 * assemble a log entry of common and custom parameters for ReportV15Rest. reportSnsEvent fills a
 * device-profile entity for SnsSdkRest. Account, device and display values are read from
 * BaseApplication and helper singletons at call time, and both senders pass a null callback.
 */
package com.mitara.common.ad.common;

import android.os.Build;

import app.util.DisplayUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.ad.entity.rep.media.RepSplashMediaEntity;
import com.mitara.common.ad.entity.req.ReqReportEntity;
import com.mitara.common.ad.net.SnsSdkRest;
import com.mitara.common.ad.param.AdReportParam;
import com.mitara.common.networkv2.entity.ReqSnsReportEntity;
import com.mitara.common.networkv2.entity.req.ReportCommonParams;
import com.mitara.common.networkv2.entity.req.ReportCustomParams;
import com.mitara.common.networkv2.rest.ReportV15Rest;
import com.mitara.common.toolbox.DeviceUtil;
import com.mitara.common.toolbox.cache.AccountDataCache;

public class AdReportUtil {

    public static ReqReportEntity buildRestReport(AdReportParam.Event e, ReportCustomParams custom) {
        ReqReportEntity entity = new ReqReportEntity();

        ReportCommonParams common = new ReportCommonParams();
        common.setUser_id(AccountDataCache.getInstance().getId());
        // device_id and imei both carry the same client id.
        common.setDevice_id(BaseApplication.getInstance().getMobileInfo().getClientId());
        common.setImei(BaseApplication.getInstance().getMobileInfo().getClientId());
        common.setAndroid_id(BaseApplication.getInstance().getMobileInfo().mAndroid_Id);
        // The timestamp is in whole seconds, for example 1234567 ms becomes "1234".
        common.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        common.setIp(DeviceUtil.getLocalIpAddress());
        // 经纬度
        String[] geo = DeviceUtil.getLocationCoordinates(BaseApplication.getInstance());
        // Index 0 is taken as latitude and index 1 as longitude, so the array needs at least two
        // elements. AdUtil writes them in the opposite order.
        common.setLatitude(geo[0]);
        common.setLongitude(geo[1]);
        common.setCountry(BaseApplication.getInstance().getMobileInfo().mMcc);
        common.setNetwork(StoreUtils.getNetworkTypeName());
        common.setOs_version(StoreUtils.getOsVersion(false));
        // Sends the version code here, while reportSnsEvent sends the version name.
        common.setApp_version(String.valueOf(StoreUtils.getVersionCode()));
        common.setResolution(DisplayUtils.getScreenSize(BaseApplication.getInstance()));
        common.setHardware_version(Build.MODEL);
        common.setEvent_id(e.getId());
        common.setEvent_name(e.getName());
        common.setProduct_name(getProductName());

        entity.setCommon_params(common);
        entity.setCustom_params(custom);
        return entity;
    }

    public static String getProductName() {
        // The product name depends only on whether the app runs as the app store or the game
        // store.
        return BaseApplication.getInstance().isAppStore() ? "Smartisan_App_AppStore" : "Smartisan_App_GameStore";
    }

    /**
     * Maps the device network type to the SNS numbering, which differs from AdConstant.ConnectType
     * (WIFI is 4 here but 1 there). Generic MOBILE counts as 2G and anything else is UNKNOWN.
     */
    public static int getSnsNt() {
        int nt = AdSnsConstant.Nt.UNKNOWN;
        DeviceUtil.Type type = DeviceUtil.getNetworkType(BaseApplication.getInstance());
        switch (type) {
            case WIFI:
                nt = AdSnsConstant.Nt.WIFI;
                break;
            case MOBILE:
            case MOBILE2G:
                nt = AdSnsConstant.Nt.MOBILE_2G;
                break;
            case MOBILE3G:
                nt = AdSnsConstant.Nt.MOBILE_3G;
                break;
            case MOBILE4G:
                nt = AdSnsConstant.Nt.MOBILE_4G;
                break;
            default:
                nt = AdSnsConstant.Nt.UNKNOWN;
                break;
        }
        return nt;
    }

    /**
     * extra is sent as given; AdJumpUtil's handler calls this only with non-null strings.
     */
    public static void reportSnsEvent(int eventType, String extra) {
        ReqSnsReportEntity entity = new ReqSnsReportEntity();
        entity.setEvent_type(eventType);
        entity.setExtra(extra);
        entity.setOs_version(StoreUtils.getOsVersion(false));
        entity.setApp_version(BaseApplication.getInstance().getMobileInfo().mVersionName);
        entity.setMac(BaseApplication.getInstance().getMobileInfo().mMacAdress);
        entity.setWidth(DisplayUtils.getScreenWidth(BaseApplication.getInstance()));
        entity.setHeight(DisplayUtils.getScreenHeight(BaseApplication.getInstance()));
        entity.setImei(BaseApplication.getInstance().getMobileInfo().getClientId());
        entity.setOpenudid(BaseApplication.getInstance().getMobileInfo().mAndroid_Id);
        entity.setNt(getSnsNt());
        // Screen density is sent as a bucket derived from the device dpi.
        entity.setDisplay_density(DisplayUtils.getDensityBucket(BaseApplication.getInstance().getMobileInfo().mDpi));
        SnsSdkRest.instance().reportEvent(entity, null);
    }

    /**
     * Nothing is sent when event or media is null. Which custom field is filled follows the same
     * creative-type cases AdJumpUtil.jump uses to pick a target.
     */
    public static void reportSplash(AdReportParam.Event event, RepSplashMediaEntity media) {
        if (event != null && media != null) {
            ReportCustomParams custom = new ReportCustomParams();
            switch (media.getCreative_type()) {
                case AdConstant.CreativeType.NULL:
                    // 空的无跳转视图
                    break;
                case AdConstant.CreativeType.APP_DOWNLOAD:
                    break;
                case AdConstant.CreativeType.OPEN_WEB: {
                    custom.setWeb_url(media.getWeb_url());
                    break;
                }
                case AdConstant.CreativeType.APP_STORE_TOPIC: {
                    custom.setTopic_id(media.getSubject());
                    break;
                }
                case AdConstant.CreativeType.APP_STORE_DETAIL: {
                    custom.setPkg_name(media.getPkg());
                    break;
                }
                default:
                    break;
            }
            // The click position is attached only to click events, matched by reference to
            // SPLASH_CLICK.
            if (event == AdReportParam.Event.SPLASH_CLICK) {
                custom.setClickposition_type(event.getClickPosType());
            }
            ReportV15Rest.instance().reportLog(buildRestReport(event, custom), null);
        }
    }
}
