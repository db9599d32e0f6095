package com.bytedance.ttnet;

import android.content.Context;
import android.location.Address;

import java.util.Map;

import org.json.JSONObject;

/** What the network stack asks of the app: its hosts, context, settings store and event hooks. */
public interface ITTNetDepend {
    void onColdStartFinish();

    void onAppConfigUpdated(Context context, JSONObject jsonObject);

    String[] getConfigServers();

    String getHostSuffix();

    String getCdnHostSuffix();

    String getApiIHostPrefix();

    Map<String, String> getHostReverseMap();

    void monitorLogSend(String tag, JSONObject jsonObject);

    Context getContext();

    boolean isCronetPluginInstalled();

    String executeGet(int i, String s) throws Exception;

    void onNetConfigUpdate(JSONObject jsonObject, boolean b);

    void mobOnEvent(Context context, String tag, String label, JSONObject jsonObject);

    int checkHttpRequestException(Throwable throwable, String[] strings);

    String getShareCookieMainDomain();

    String getProviderString(Context context, String key, String defaultValue);

    int getProviderInt(Context context, String key, int defaultValue);

    void saveMapToProvider(Context context, Map<String, ?> map);

    Address getLocationAdress(Context context);
}

