/*
 * Retrofit interface with a single GET whose whole target comes from the url argument, wrapped in
 * Response.
 */
package com.mitara.common.ad.net;

import com.mitara.common.networkv2.entity.ReportBaseEntity;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface AdDyncService {

    @GET
    Observable<Response<ReportBaseEntity>> reportAd(
        @Url String url
    );

}
