/*
 * Retrofit interface for a GET to api/v1/ota/pre-install that sends each map entry as a query
 * parameter and emits the whole HTTP Response through an RxJava Observable, so callers see both
 * the status and the body.
 */
package com.mitara.appstore.PreloadInstall;

import app.preload.PreloadInstallResult;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

public interface SyncPreloadInstallAppsService {

    @GET("api/v1/ota/pre-install")
    Observable<Response<PreloadInstallResult>> getNeedInstallPreloadApps(@QueryMap Map<String,String> options);

}
