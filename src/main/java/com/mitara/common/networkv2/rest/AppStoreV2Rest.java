/*
 * Singleton client for the v2 account API: login, registration, the register verification code and
 * ticket-based user info. Each method attaches only the shared query values from
 * getUrlParams(null) and passes any JsonObject on as the request argument. It returns the
 * service's Observable without scheduling or parsing.
 */
package com.mitara.common.networkv2.rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitara.common.networkv2.entity.AccountLoginWrap;
import com.mitara.common.networkv2.entity.AccountRegisterWrap;
import com.mitara.common.networkv2.entity.TicketUserInfoWrap;
import com.mitara.common.networkv2.gson.MGsonBuilder;
import com.mitara.common.networkv2.service.AppStoreV2Service;


import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 获取服务接口
 */
public class AppStoreV2Rest extends AbstractRest {
    /**
     * Read outside the lock in getInstance, hence volatile.
     */
    public static volatile AppStoreV2Rest sInstance = null;
    public AppStoreV2Service mService;

    public AppStoreV2Rest() {
        init();
    }

    /**
     * Builds the same Retrofit setup as the base class; getBaseUrl here resolves to the account
     * URL.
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
        mService = retrofit.create(AppStoreV2Service.class);
    }

    @Override
    public String getBaseUrl() {
        return "https://api-account.vendor.example/v2/";
    }

    public static AppStoreV2Rest getInstance() {
        if (sInstance == null) {
            synchronized (AppStoreV2Rest.class) {
                if (sInstance == null) {
                    sInstance = new AppStoreV2Rest();
                }
            }
        }
        return sInstance;
    }

    /**
     * RxJavaCallAdapterFactory.create() runs the call on the subscribing thread, so callers pick
     * the thread with subscribeOn and check the Response themselves.
     */
    public Observable<Response<AccountLoginWrap>> login(JsonObject req) {
        return mService.login(getUrlParams(null), req);
    }

    public Observable<Response<AccountRegisterWrap>> register(JsonObject req) {
        return mService.register(getUrlParams(null), req);
    }

    /**
     * The response type is AccountLoginWrap, the same as for login.
     */
    public Observable<Response<AccountLoginWrap>> sendRegisterVerifyCode(JsonObject req) {
        return mService.sendRegisterVerifyCode(getUrlParams(null), req);
    }

    /**
     * No body is sent; the request carries only the shared query values.
     */
    public Observable<Response<TicketUserInfoWrap>> getUserInfoByTicket() {
        return mService.getUserInfoByTicket(getUrlParams(null));
    }
}
