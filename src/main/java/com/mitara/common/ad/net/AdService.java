/*
 * Retrofit interface for the splash ad POST. Returning Response lets non-2xx replies reach
 * parseFun instead of failing as HTTP errors.
 */
package com.mitara.common.ad.net;

import com.mitara.common.ad.entity.rep.RepAdsEntity;
import com.mitara.common.ad.entity.rep.media.RepSplashMediaEntity;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AdService {

    @POST("ad")
    Observable<Response<RepAdsEntity<RepSplashMediaEntity>>> splashAd(
        @Body RequestBody body
    );
}
