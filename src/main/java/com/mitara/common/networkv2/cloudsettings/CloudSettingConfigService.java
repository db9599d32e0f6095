/*
 * Retrofit endpoints taking full URLs: the config comes as a parsed Observable, the entity as a
 * raw Call.
 */
package com.mitara.common.networkv2.cloudsettings;

import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

public interface CloudSettingConfigService {

    @GET
    Observable<SettingConfigEntity> getSettingConfig(@Url String url);

    @GET
    Call<ResponseBody> getSettingEntity(@Url String url);
}
