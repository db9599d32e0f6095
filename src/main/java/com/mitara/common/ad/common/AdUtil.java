/*
 * Assembles the ad request for a splash slot and sends report URLs. buildSplashRestAd computes the
 * slot size and passes it to buildRestAd. buildRestAd fills the place, app and device sections
 * from BaseApplication and DeviceUtil, then signs the request with an MD5 key derived from the
 * token and the request id. The small mapper methods translate device state into AdConstant codes.
 */
package com.mitara.common.ad.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import app.util.DisplayUtils;
import app.util.Md5Utils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.ad.entity.req.ReqAdEntity;
import com.mitara.common.ad.entity.req.ReqAdPlaceEntity;
import com.mitara.common.ad.entity.req.ReqAppEntity;
import com.mitara.common.ad.entity.req.ReqDeviceEntity;
import com.mitara.common.ad.net.AdDyncRest;
import com.mitara.common.toolbox.DeviceUtil;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AdUtil {
    /**
     * A null list throws, and an empty list sends nothing. Each URL gets its own request with a
     * null callback.
     */
    public static void reportAd(List<String> urlList) {
        for(String url : urlList) {
            AdDyncRest.instance().reportAd(url, null);
        }
    }

    public static ReqAdEntity buildSplashRestAd(Context context) {
        return buildRestAd(context, AdConstant.PlaceType.SPLASH, getSplashSpaceSize(context));
    }

    public static ReqAdEntity buildRestAd(Context context, int placeType, String size) {
        ReqAdEntity entity = new ReqAdEntity();
        // The request id is the current time in milliseconds, so two requests built in the same
        // millisecond share an id. It also feeds api_sskey below.
        entity.setRequest_id(String.valueOf(System.currentTimeMillis()));

        ReqAdPlaceEntity adplace = new ReqAdPlaceEntity();
        adplace.setAid(getAid(placeType));
        adplace.setType(placeType);
        adplace.setSize(size);
        entity.setAdplace(adplace);

        ReqAppEntity app = new ReqAppEntity();
        app.setName(BaseApplication.getInstance().getString(R.string.app_name));
        app.setPackage_name(BaseApplication.getInstance().getPackageName());
        app.setVersion(String.valueOf(StoreUtils.getVersionCode()));
        entity.setApp(app);

        ReqDeviceEntity device = new ReqDeviceEntity();
        // Large screens are reported as pads and everything else as phones; the TV type is never
        // sent.
        device.setType(StoreUtils.isLargeScreen() ?
                AdConstant.DeviceType.DEVICE_TYPE_PAD : AdConstant.DeviceType.DEVICE_TYPE_PHONE);
        device.setConn_type(getConnectType());
        device.setMobile_network_code(getOperatorCode());
        device.setOrientation(getOrientation(context));
        device.setResolution(DisplayUtils.getScreenSize(context));
        device.setMac(BaseApplication.getInstance().getMobileInfo().mMacAdress);
        device.setImei(BaseApplication.getInstance().getMobileInfo().getClientId());
        // imei_enc is the MD5 of the same client id sent as imei.
        device.setImei_enc(Md5Utils.md5String(BaseApplication.getInstance().getMobileInfo().getClientId()));
        device.setAndroid_id(BaseApplication.getInstance().getMobileInfo().mAndroid_Id);
        // A new random UUID is generated for every request.
        device.setUuid(UUID.randomUUID().toString());
        device.setVendor(AdConstant.Vendor.SMARTISAN);
        device.setModel(Build.MODEL);
        device.setOs(AdConstant.Os.ANDROID);
        device.setOs_version(Build.VERSION.RELEASE);
        device.setMobile_country_code(BaseApplication.getInstance().getMobileInfo().mMcc);
        String[] geo = DeviceUtil.getLocationCoordinates(context);
        // Sent as "longitude,latitude". For example, geo {"30.1","120.2"} becomes "120.2,30.1".
        device.setGeo(geo[1] + "," + geo[0]);
        device.setLanguage(getLanguage());
        entity.setDevice(device);

        // Must run after setRequest_id, because the key is derived from the id already stored on
        // the entity.
        entity.setApi_sskey(getApiSskey(entity.getRequest_id()));
        entity.setApi_version(AdConstant.ApiVersion.API_1_2_4);
        return entity;
    }

    public static String getApiSskey(String requeestId) {
        // The result is lowercased, so the key's case does not depend on the case Md5Utils
        // returns.
        return Md5Utils.md5String(AdConstant.TOKEN + requeestId).toLowerCase();
    }

    public static String getOperatorCode() {
        String opCode = "";
        DeviceUtil.Operator operator = DeviceUtil.getOperator(BaseApplication.getInstance());
        switch (operator) {
            case CHINA_TELECOM:
                opCode = AdConstant.OperatorCode.CHINA_TELECOM;
                break;
            case CHINA_MOBILE:
                opCode = AdConstant.OperatorCode.CHINA_MOBILE;
                break;
            case CHINA_UNICOM:
                opCode = AdConstant.OperatorCode.CHINA_UNICOM;
                break;
            default:
                // some thing wrong or other operator?
                break;
        }
        return opCode;
    }

    public static int getConnectType() {
        // The initial value is overwritten in every branch. Unrecognised types return
        // AdConstant.UNKNOWN, which is 0.
        int type = AdConstant.ConnectType.MOBILE_4G;
        DeviceUtil.Type networkType = DeviceUtil.getNetworkType(BaseApplication.getInstance());
        switch (networkType) {
            case WIFI:
                type = AdConstant.ConnectType.WIFI;
                break;
            case MOBILE:
            case MOBILE2G:
                type = AdConstant.ConnectType.MOBILE_2G;
                break;
            case MOBILE3G:
                type = AdConstant.ConnectType.MOBILE_3G;
                break;
            case MOBILE4G:
                type = AdConstant.ConnectType.MOBILE_4G;
                break;
            default:
                // 未知
                type = AdConstant.UNKNOWN;
                break;
        }
        return type;
    }

    public static int getOrientation(Context context) {
        int orientation = AdConstant.Orientation.PORTRAIT;
        int configOrientation = context.getResources().getConfiguration().orientation;
        // Any orientation other than portrait, including undefined, is reported as landscape.
        if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = AdConstant.Orientation.PORTRAIT;
        } else {
            orientation = AdConstant.Orientation.LANDSCAPE;
        }
        return orientation;
    }

    public static String getLanguage() {
        // Only the language part of the locale is used, so every "zh" locale maps to ZH whatever
        // its region.
        String lang = Locale.getDefault().getLanguage().toLowerCase();
        switch (lang) {
            case "zh":
                lang = AdConstant.Language.ZH;
                break;
            case "en":
                lang = AdConstant.Language.EN;
                break;
            default:
                lang = AdConstant.Language.OTHER;
                break;
        }
        return lang;
    }

    /**
     * Only SPLASH has an aid; every other place type sends an empty string.
     */
    public static String getAid(int placeType) {
        String aid = "";
        switch (placeType) {
            case AdConstant.PlaceType.SPLASH: {
                aid = BaseApplication.getInstance().isAppStore() ? AdConstant.Aid.APP_STORE_OPEN_SCREEN : AdConstant.Aid.GAME_STORE_OPEN_SCREEN;
                break;
            }
            default: {
                break;
            }
        }
        return aid;
    }

    public static String getSplashSpaceSize(Context context) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        // The height excludes the splash logo bar. For example, a 1080x1920 screen with a 300 px
        // logo bar gives "1080x1620".
        int height = dm.heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.splash_ad_logo_layout_height);
        int width = dm.widthPixels;
        StringBuilder sizeSb = new StringBuilder();
        sizeSb.append(width);
        sizeSb.append("x");
        sizeSb.append(height);
        return sizeSb.toString();
    }

}
