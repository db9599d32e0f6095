/*
 * Retrofit GET endpoints for app details, category app lists and game subscriptions. Each takes
 * all its parameters as a query map and emits the full Response through an RxJava Observable, so
 * callers can read status codes as well as the parsed entity.
 */
package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.AppInfosEntity;
import com.mitara.common.networkv2.entity.BaseEntity;
import com.mitara.common.networkv2.entity.CategoryAppListEntity;
import com.mitara.common.networkv2.entity.GameSubInfoEntity;
import com.mitara.common.networkv2.entity.MySubListEntity;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

public interface AppStoreV15Service {
    /**
     * Retrofit rejects a null key or value in any of these query maps with an exception when the
     * request is built.
     */
    @GET("app/info")
    Observable<Response<AppInfosEntity>> getAppInfo(
            @QueryMap Map<String, String> options);

    @GET("category/apps")
    Observable<Response<CategoryAppListEntity>> getCategoryApps(
            @QueryMap Map<String, String> options);

    @GET("GameSubcribe/Info")
    Observable<Response<GameSubInfoEntity>> getGameSubcribeInfo(
            @QueryMap Map<String, String> options);

    @GET("GameSubcribe/ReportUserInfo")
    Observable<Response<CategoryAppListEntity>> reportUserInfo(
            @QueryMap Map<String, String> options);

    /**
     * The subscribe action is a GET, so every parameter appears in the URL.
     */
    @GET("GameSubcribe/subcribe")
    Observable<Response<BaseEntity>> doSubcribe(
            @QueryMap Map<String, String> options);

    @GET("GameSubcribe/MySub")
    Observable<Response<MySubListEntity>> getMySubList(
            @QueryMap Map<String, String> options);
}
