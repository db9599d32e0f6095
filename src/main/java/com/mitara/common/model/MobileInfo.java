/*
 * Collects device, display, carrier and app-version details once, in the constructor, into public
 * fields. It needs BaseApplication's instance to exist and reads identifiers through DeviceUtil
 * and ReflectTool. The cuid is kept in preferences, so later instances reuse it.
 */
package com.mitara.common.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.util.Md5Utils;
import app.util.PreferenceHelper;

import com.mitara.common.BaseApplication;
import com.mitara.common.toolbox.DeviceUtil;
import com.mitara.common.utils.ReflectTool;

import java.util.UUID;

/**
 * 终端信息类<br>
 * 获取网络参数等信息
 *
 */
public class MobileInfo {
    public String mMacAdress;
    public int mDpi, mOs_level;
    public float mDensity;
    public String mCuid = "", mOvr = "", mDevice = "", mResolution = "",
            mClient_Id = "", mMcc = "";
    public String mAndroid_Id = "";
    public int mVersionCode;
    public String mVersionName = "";
    public String mSerialno = "";
    public String mCarrier = "";

    public MobileInfo() {
        mClient_Id = DeviceUtil.getDeviceId();
        mAndroid_Id = DeviceUtil.getAndroidId();
        // This must come after the two ids above, since the cuid hash is built from them.
        mCuid = getAdsParamsCuid();
        mOvr = android.os.Build.VERSION.RELEASE;
        mOs_level = android.os.Build.VERSION.SDK_INT;
        mDevice = android.os.Build.BRAND + "_" + android.os.Build.MODEL;

        mSerialno = Build.SERIAL;

        mCarrier = DeviceUtil.getSimOperatorCode();
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        // Joins width and height with an underscore, so 1080 by 1920 gives "1080_1920".
        mResolution = dm.widthPixels + "_" + dm.heightPixels;
        mDpi = dm.densityDpi;
        mDensity = dm.density;
        mMacAdress = DeviceUtil.getWlanMacAddress();
        // From Android Q on, the country code comes through ReflectTool. Older releases read an
        // IMSI prefix, and a SecurityException there leaves mMcc as the empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mMcc = ReflectTool.getCountryCode();
        } else {
            try {
                mMcc = DeviceUtil.getImsiPrefix();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // If the package lookup fails, the version name stays empty and the version code stays 0.
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseApplication.getInstance().getPackageManager()
                    .getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            mVersionName = packageInfo.versionName;
            mVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String getAdsParamsCuid() {

        // Reuses a stored cuid when one is present. Otherwise it hashes the client id, Android id
        // and a random UUID, stores the result and returns it upper-cased.
        String adsCuid = PreferenceHelper.getInstance().getString("cuid", null, BaseApplication.getInstance());
        if (TextUtils.isEmpty(adsCuid)) {
            adsCuid = Md5Utils.md5String(mClient_Id + mAndroid_Id + UUID.randomUUID().toString());
            PreferenceHelper.getInstance().putEncodedString("cuid", adsCuid, null, BaseApplication.getInstance());
        }
        return adsCuid.toUpperCase();
    }

    public String getClientId() {
        // Retries the device id lookup when the constructor got an empty one.
        if (TextUtils.isEmpty(mClient_Id)) {
            mClient_Id = DeviceUtil.getDeviceId();
        }
        return mClient_Id;
    }
}
