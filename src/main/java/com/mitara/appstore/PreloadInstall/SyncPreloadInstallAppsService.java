package com.mitara.appstore.PreloadInstall;

import app.preload.PreloadInstallResult;

import h.l.e_2;
import h.l.s;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

public interface SyncPreloadInstallAppsService {

    @e_2("api/v1/ota/pre-install")
    Observable<Response<PreloadInstallResult>> getNeedInstallPreloadApps(@s Map<String,String> options);

}
