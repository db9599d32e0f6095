/*
 * Retrofit endpoints for app-manager recommendations and counts, game subscription lists and the
 * firstRecommend list. All are parameterised by query maps and emit the full Response as an RxJava
 * Observable.
 */
package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.AppManagerCountsEntity;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.networkv2.entity.FirstRecommendWrap;
import com.mitara.common.networkv2.entity.GameSubListEntity;
import com.mitara.common.networkv2.entity.ManagerSubListEntity;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

public interface AppStoreV16Service {
    /**
     * pathName picks the endpoint under AppManager. Retrofit percent-encodes it, so a slash in it
     * cannot reach a deeper path.
     */
    @GET("AppManager/{pathName}")
    Observable<Response<AppManagerRecomendAppsEntity>> getAppManagerRecommendApps(
            @Path("pathName") String pathName,
            @QueryMap Map<String, String> options);

    @GET("GameSubcribe/List")
    Observable<Response<GameSubListEntity>> getGameSubcribeList(
            @QueryMap Map<String, String> options);

    @GET("AppManager/gamebooking")
    Observable<Response<ManagerSubListEntity>> getManagerSubList(
            @QueryMap Map<String, String> options);

    /**
     * These POSTs declare no body parameter, so options travel in the query string.
     */
    @POST("app/GetCountForMyapp")
    Observable<Response<AppManagerCountsEntity>> getCountData(
            @QueryMap Map<String, String> options);

    @POST("firstRecommend/list")
    Observable<Response<FirstRecommendWrap>> getFirstRecommendList(
            @QueryMap Map<String, String> options);
}
