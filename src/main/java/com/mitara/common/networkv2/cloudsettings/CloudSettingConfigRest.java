/*
 * Singleton Retrofit client for the settings host. It fetches the config as a parsed Observable on
 * the io scheduler. It fetches the entity as a raw body that it parses with Gson into the class
 * the caller passes.
 */
package com.mitara.common.networkv2.cloudsettings;

import com.google.gson.Gson;
import com.mitara.common.networkv2.Net;
import com.mitara.common.networkv2.rest.AbstractRest;


import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

public class CloudSettingConfigRest extends AbstractRest {
    /**
     * Volatile so the double-checked locking in instance() never hands out a half-built object.
     */
    public static volatile CloudSettingConfigRest _instance;

    public static CloudSettingConfigRest instance() {
        if (_instance == null) {
            synchronized (CloudSettingConfigRest.class) { // 可能有两个线程初始化并发问题
                if (_instance == null) {
                    _instance = new CloudSettingConfigRest();
                }
            }
        }
        return _instance;
    }

    public CloudSettingConfigService mService;

    public CloudSettingConfigRest() {
        init();
    }

    @Override
    public String getBaseUrl() {
        return Net.SETTINGS_CONFIG_URL;
    }

    /**
     * Needs the inherited retrofit field to be built before this runs.
     */
    @Override
    public void setService() {
        mService = retrofit.create(CloudSettingConfigService.class);
    }

    public void getSettingConfig(Subscriber<SettingConfigEntity> subscriber, final String url) {
        // The call is scheduled on Schedulers.io().
        mService.getSettingConfig(url)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public <T extends BaseSettingItemEntity> void getSettingEntity(final Subscriber<T> subscriber, final String url, final Class<T> tClass) {
        // There is no subscribeOn, so execute() blocks the thread that subscribes. When
        // BaseSettingsManager calls this, that is the io thread delivering the config.
        Observable.fromCallable(new Callable<Response<ResponseBody>>() {
            @Override
            public Response<ResponseBody> call() throws Exception {
                return mService.getSettingEntity(url).execute();
            }
        }).map(new Func1<Response<ResponseBody>, T>() {
            @Override
            public T call(Response<ResponseBody> responseBodyResponse) {
                T t = null;
                try {
                    Gson gson = new Gson();
                    // A failed HTTP response has a null body, so this throws, and map passes the
                    // error to the subscriber's onError. If an IOException occurs, it is printed
                    // and null is emitted instead.
                    String jsonString = responseBodyResponse.body().string();
                    t = gson.fromJson(jsonString, tClass);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return t;
            }
        }).subscribe(subscriber);
    }
}
