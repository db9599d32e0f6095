/*
 * Singleton client that posts report logs as JSON to the v1_5 report host. reportLog serializes
 * the entity with finalRequestBody and sends it without query values. It routes the result through
 * schedulersTransformer and parseFun to the subscriber, or to a default one that ignores errors.
 */
package com.mitara.common.networkv2.rest;

import com.google.gson.Gson;
import com.mitara.common.ad.entity.req.ReqReportEntity;
import com.mitara.common.networkv2.entity.ReportBaseEntity;
import com.mitara.common.networkv2.service.ReportV15Service;
import com.mitara.common.networkv2.subscriber.NSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 获取服务接口
 */
public class ReportV15Rest extends AbstractRest {
    /**
     * Read outside the lock in instance(), hence volatile.
     */
    public static volatile ReportV15Rest sInstance = null;
    public ReportV15Service mService;

    public ReportV15Rest() {
        init();
    }

    public static ReportV15Rest instance() {
        if (sInstance == null) {
            synchronized (ReportV15Rest.class) {
                if (sInstance == null) {
                    sInstance = new ReportV15Rest();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setService() {
        mService = retrofit.create(ReportV15Service.class);
    }

    @Override
    public String getBaseUrl() {
        return "https://report-appstore.vendor.example/appstore/api/v1_5/";
    }

    public void reportLog(ReqReportEntity body, NSubscriber<ReportBaseEntity> subscriber) {
        // With a null body nothing is sent and the subscriber is never called.
        if (body == null) return;
        if (subscriber == null) {
            subscriber = new NSubscriber<ReportBaseEntity>() {
                @Override
                public void onError(Throwable e) {
                    // 统计出错忽略
                }
            };
        }
        RequestBody req = finalRequestBody(body);

        // getUrlParams is not called, so the shared query values are not added.
        mService.reportLog(req)
                .compose(schedulersTransformer())
                .map(parseFun)
                .subscribe(subscriber);
    }

    /**
     * Uses a new plain Gson instead of MGsonBuilder's, unlike the request body in AppStoreV14Rest,
     * and sends it as UTF-8 JSON.
     */
    private RequestBody finalRequestBody(ReqReportEntity body) {
        Gson gson = new Gson();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(body));
    }

}
