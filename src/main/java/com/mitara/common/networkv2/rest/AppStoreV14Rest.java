/*
 * Singleton client for the v1_4 app-store API. getCategoryApps asks for one page of a category, 20
 * items per page, with a source flag, and passes the raw Response to the subscriber on the main
 * thread. statDownloadApps posts a JSON body from finalRequestBody and routes the result through
 * parseFun. getCategoryApps merges its query into the shared values with getUrlParams, while
 * statDownloadApps sends the caller's map as given.
 */
package com.mitara.common.networkv2.rest;

import app.util.StoreUtils;

import com.google.gson.Gson;
import com.mitara.common.BaseApplication;
import com.mitara.common.networkv2.entity.CategoryAppsEntity;
import com.mitara.common.networkv2.entity.RepSdaEntity;
import com.mitara.common.networkv2.entity.req.ReqSdaEntity;
import com.mitara.common.networkv2.gson.MGsonBuilder;
import com.mitara.common.networkv2.service.AppStoreV14Service;
import com.mitara.common.networkv2.subscriber.NSubscriber;


import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取服务接口
 */
public class AppStoreV14Rest extends AbstractRest {
    /**
     * Read outside the lock in instance(), hence volatile.
     */
    public static volatile AppStoreV14Rest sInstance = null;
    public AppStoreV14Service mService;

    public AppStoreV14Rest() {
        init();
    }

    public static AppStoreV14Rest instance() {
        if (sInstance == null) {
            synchronized (AppStoreV14Rest.class) {
                if (sInstance == null) {
                    sInstance = new AppStoreV14Rest();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取category 内的应用
     */
    public void getCategoryApps(String Category_id, final int page, Subscriber<Response<CategoryAppsEntity>> subscriber) {
        final Map urlMap = new HashMap<>();
        // source is 1 when the application reports itself as the app store and 2 otherwise.
        if (BaseApplication.getInstance().isAppStore()){
            urlMap.put("source", "1");
        }else {
            urlMap.put("source", "2");
        }
        urlMap.put("size", "20");
        urlMap.put("page", String.valueOf(page));
        final String semVersion = StoreUtils.getOsVersion(false);

        // parseFun is not used, so error statuses reach the subscriber as a Response rather than
        // through onError.
        mService.getCategoryApps(Category_id, semVersion, getUrlParams(urlMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setService() {
        mService = retrofit.create(AppStoreV14Service.class);
    }

    @Override
    public String getBaseUrl() {
        return "https://api-app.vendor.example/api/v1_4/";
    }

    public void statDownloadApps(HashMap<String, String> params, ReqSdaEntity body, NSubscriber<RepSdaEntity> subscriber) {
        // With a null map or body nothing is sent and the subscriber is never called.
        if (params == null || body == null) return;
        if (subscriber == null) {
            // Lets callers pass null; the substitute drops errors, so a failed statistics call
            // stays silent.
            subscriber = new NSubscriber<RepSdaEntity>() {
                @Override
                public void onError(Throwable e) {
                    // 统计出错忽略
                }
            };
        }
        RequestBody req = finalRequestBody(body);
        // params skips getUrlParams, so the shared query values are not added to this request.
        mService.statDownloadApps(params, req)
                .compose(schedulersTransformer())
                .map(parseFun)
                .subscribe(subscriber);
    }

    /**
     * Serializes the entity with MGsonBuilder's Gson, without setLenient, into a UTF-8 JSON
     * request body.
     */
    private RequestBody finalRequestBody(ReqSdaEntity body) {
        Gson gson = MGsonBuilder.newInstance().create();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(body));
    }

}
