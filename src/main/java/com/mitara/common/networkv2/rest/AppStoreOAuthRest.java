/*
 * Lazily created singleton client for the OAuth user-info endpoint under its own base URL.
 * getInstance builds it on first use, and the constructor runs init so that setRetrofit and
 * setService fill retrofit and mService. getUserInfoByToken hands back the service's Observable
 * untouched.
 */
package com.mitara.common.networkv2.rest;

import com.google.gson.Gson;
import com.mitara.common.networkv2.entity.OAuthUserInfoEntity;
import com.mitara.common.networkv2.gson.MGsonBuilder;
import com.mitara.common.networkv2.service.AppStoreOAuthService;


import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 获取OAuth服务
 */
public class AppStoreOAuthRest extends AbstractRest {
    /**
     * Read outside the lock in getInstance, so it is volatile: a thread that sees it non-null also
     * sees the fully built instance.
     */
    public static volatile AppStoreOAuthRest sInstance = null;
    public AppStoreOAuthService mService;

    public AppStoreOAuthRest() {
        init();
    }

    /**
     * Builds the same Retrofit setup as the base class; getBaseUrl here resolves to the OAuth URL.
     */
    @Override
    public Retrofit setRetrofit() {
        String url = getBaseUrl();
        Gson gson = MGsonBuilder.newInstance().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(getClientBuilder().build());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.baseUrl(url);
        retrofit = builder.build();
        return retrofit;
    }

    @Override
    public void setService() {
        this.mService = this.retrofit.create(AppStoreOAuthService.class);
    }

    @Override
    public String getBaseUrl() {
        return "https://api.vendor.example/oauth/";
    }

    public static AppStoreOAuthRest getInstance() {
        if (sInstance == null) {
            synchronized (AppStoreOAuthRest.class) {
                if (sInstance == null) {
                    sInstance = new AppStoreOAuthRest();
                }
            }
        }
        return sInstance;
    }

    /**
     * No scheduler or parseFun is applied, so the request runs on the subscribing thread and the
     * caller must check the Response itself.
     */
    public Observable<Response<OAuthUserInfoEntity>> getUserInfoByToken(String token) {
        return mService.getUserInfoByToken(token);
    }
}
