package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.ReportBaseEntity;

import h.l.a_2;
import h.l.m;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

/**
 * The caller's RequestBody decides the content type of the report.
 */
public interface ReportV15Service {

    @m("Report/ReportLog")
    Observable<Response<ReportBaseEntity>> reportLog(@a_2 RequestBody body);


}
