/*
 * Retrofit interface for the event report POST, returning the raw Response so parseFun decides
 * what counts as an error.
 */
package com.mitara.common.ad.net;

import com.mitara.common.networkv2.entity.RepBaseEntity;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SnsSdkService {
    @POST("api/ad/union/event_report/")
    Observable<Response<RepBaseEntity>> reportEvent(@Body RequestBody body);
}
