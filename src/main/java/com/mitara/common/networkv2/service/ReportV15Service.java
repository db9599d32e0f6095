/*
 * Posts a log report as a raw RequestBody, so the caller picks its content and media type.
 */
package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.ReportBaseEntity;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

public interface ReportV15Service {

    @POST("Report/ReportLog")
    Observable<Response<ReportBaseEntity>> reportLog(@Body RequestBody body);


}
