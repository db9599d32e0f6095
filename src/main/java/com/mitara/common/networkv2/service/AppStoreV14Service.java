/*
 * Retrofit endpoints for one category's app list and for posting download statistics, each
 * emitting the whole HTTP Response through an RxJava Observable.
 */
package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.CategoryAppsEntity;
import com.mitara.common.networkv2.entity.RepSdaEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

public interface AppStoreV14Service {
    /**
     * A null osVersion makes Retrofit omit the Os-Version header, while null keys or values in
     * options are rejected.
     */
    @GET("category/apps/{categoryId}")
    Observable<Response<CategoryAppsEntity>> getCategoryApps(
            @Path("categoryId") String categoryId,
            @Header("Os-Version") String osVersion,
            @QueryMap Map<String, String> options);

    /**
     * Signature headers come from the caller, who also chooses the body's media type.
     */
    @POST("stat/download/apps")
    Observable<Response<RepSdaEntity>> statDownloadApps(
            @HeaderMap Map<String, String> signHeaders,
            @Body RequestBody body);
}
