/*
 * Builds the header and URL parameter maps that go with network requests, using one shared, lazily
 * created instance. init fills the two cached maps with device, app and account values, and it has
 * to run first. Before it runs, getHeaderParams returns only the per-call entries and getUrlParams
 * returns null. getHeaderParams refreshes the client id in the cached map, then copies everything
 * into a new map and adds a fresh timestamp, ticket, token and locale. getUrlParams hands back the
 * cached map itself, so any change a caller makes stays for later calls.
 */
package com.mitara.common.networkv2.params;

import android.os.Build;

import app.account.verification.AccountsUtil;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络Param 工厂类
 */
public class NetParamFactory {
    /**
     * volatile is needed for the double-checked locking in instance(), so that another thread
     * cannot see a partly built object.
     */
    public static volatile NetParamFactory sInstance;
    public HashMap mHeaderParams;
    public HashMap mUrlParams;

    public static NetParamFactory instance() {
        if (sInstance == null) {
            synchronized (NetParamFactory.class) {
                if (sInstance == null) {
                    sInstance = new NetParamFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call clears and refills both maps. Values such as uid or network type are only as
     * current as the most recent init.
     */
    public void init() {
        if (null == mHeaderParams) {
            mHeaderParams = new HashMap();
        } else {
            mHeaderParams.clear();
        }
        mHeaderParams.put(NetKey.USER_AGENT, AccountsUtil.getUserAgent());
        mHeaderParams.put(NetKey.APP_VERSION, String.valueOf(StoreUtils.getVersionCode()));
        mHeaderParams.put(NetKey.UID, BaseApplication.getInstance().getUid());
        mHeaderParams.put(NetKey.ANDROID_ID, BaseApplication.getInstance().getMobileInfo().mAndroid_Id);
        mHeaderParams.put(NetKey.NETWORK, StoreUtils.getNetworkTypeName());
        mHeaderParams.put(NetKey.RESOLUTION, BaseApplication.getInstance().getMobileInfo().mResolution);
        mHeaderParams.put(NetKey.MODEL, Build.MODEL);
        mHeaderParams.put(NetKey.OSVER, StoreUtils.getOsVersion(false));
        mHeaderParams.put(NetKey.MAC_ADDRESS, BaseApplication.getInstance().getMobileInfo().mMacAdress);
        // KeyType is added only in the app store build. In other builds the key is left out
        // entirely rather than set to empty.
        if (BaseApplication.getInstance().isAppStore()) {
            mHeaderParams.put(NetKey.KEY_TYPE, StoreUtils.getSignatureType(BaseApplication.getInstance()));
        }

        if (null == mUrlParams) {
            mUrlParams = new HashMap();
        } else {
            mUrlParams.clear();
        }
        mUrlParams.put(NetKey.OSVER, StoreUtils.getOsVersion(false));
        mUrlParams.put(NetKey.MODEL, Build.MODEL);
        if (BaseApplication.getInstance().isAppStore()) {
            mUrlParams.put(NetKey.SOURCE, NetValue.Source.APP_STORE);
        } else {
            mUrlParams.put(NetKey.SOURCE, NetValue.Source.GAME_CENTER);
        }
    }

    public Map getHeaderParams() {
        Map params = new HashMap();
        if (null != mHeaderParams) {
            mHeaderParams.put(NetKey.DEVICE_ID, BaseApplication.getInstance().getMobileInfo().getClientId());
            mHeaderParams.put(NetKey.IMEI, BaseApplication.getInstance().getMobileInfo().getClientId());
            params.putAll(mHeaderParams);
        }
        params.put(NetKey.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        params.put(NetKey.TICKET, AccountDataCache.getInstance().getTicket());
        params.put(NetKey.TOKEN, AccountDataCache.getInstance().getToken());
        params.put(NetKey.LANGUAGE, StoreUtils.getLocaleTag());
        // Null values become empty strings. Only existing keys get new values, so the map's
        // structure never changes while the key set is being iterated.
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            if (params.get(key) == null) {
                params.put(key, "");
            }
        }
        return params;
    }

    /**
     * Returns the shared map, not a copy, and it is null until init has run.
     */
    public Map getUrlParams() {
        if (null != mUrlParams) {
            mUrlParams.put(NetKey.IMEI, BaseApplication.getInstance().getMobileInfo().getClientId());
        }
        return mUrlParams;
    }

}
