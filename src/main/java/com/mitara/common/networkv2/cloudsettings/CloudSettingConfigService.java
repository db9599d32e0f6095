package com.mitara.common.networkv2.cloudsettings;

import http.meta.Endpoint;
import http.meta.RequestUrl;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

/**
 * Each call receives its full request URL as an argument.
 */
public interface CloudSettingConfigService {

    @Endpoint
    Observable<SettingConfigEntity> getSettingConfig(@RequestUrl String url);

    @Endpoint
    Call<ResponseBody> getSettingEntity(@RequestUrl String url);
}
