/*
 * Singleton client for the v1_6 app-store API. Subscription lists go through
 * schedulersTransformer, parseFun and a cast to the subscriber's type. The recommendation and
 * count calls instead hand the raw Response to a plain Subscriber, and getFirstRecommendList only
 * returns its Observable with threads already set. Each request's query is built by getUrlParams,
 * so the shared values are always included.
 */
package com.mitara.common.networkv2.rest;

import com.mitara.common.BaseApplication;
import com.mitara.common.networkv2.entity.AppManagerCountsEntity;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.networkv2.entity.BaseEntity;
import com.mitara.common.networkv2.entity.FirstRecommendWrap;
import com.mitara.common.networkv2.entity.GameSubListEntity;
import com.mitara.common.networkv2.entity.ManagerSubListEntity;
import com.mitara.common.networkv2.service.AppStoreV16Service;
import com.mitara.common.networkv2.subscriber.NSubscriber;


import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 获取服务接口
 */
public class AppStoreV16Rest extends AbstractRest {
    /**
     * Read outside the lock in instance(), hence volatile.
     */
    public static volatile AppStoreV16Rest sInstance = null;
    public AppStoreV16Service mService;

    public AppStoreV16Rest() {
        init();
    }

    public static AppStoreV16Rest instance() {
        if (sInstance == null) {
            synchronized (AppStoreV16Rest.class) {
                if (sInstance == null) {
                    sInstance = new AppStoreV16Rest();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setService() {
        mService = retrofit.create(AppStoreV16Service.class);
    }

    /**
     * 获取相关游戏列表
     */
    public void getGameSubcribeList(NSubscriber<GameSubListEntity> subscriber){
        // Empty map, so only the shared query values are sent.
        final Map urlMap = new HashMap<>();

        mService.getGameSubcribeList(getUrlParams(urlMap))
                .compose(schedulersTransformer())
                .map(parseFun)
                .map(new Func1<BaseEntity, GameSubListEntity>() {
                    @Override
                    public GameSubListEntity call(BaseEntity baseEntity) {
                        return (GameSubListEntity)baseEntity;
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 获取首页推荐宫格列表、广告轮播列表、 推荐公开、推荐游戏列表
     */
    public Observable<Response<FirstRecommendWrap>> getFirstRecommendList() {
        final Map urlMap = new HashMap<>();
        // The Observable from Retrofit is cold, so nothing is sent until the caller subscribes;
        // results arrive on the main thread as a raw Response, without parseFun.
        return mService.getFirstRecommendList(getUrlParams(urlMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 管家内部获取游戏订阅列表
     */
    public void getManagerSubList(NSubscriber<ManagerSubListEntity> subscriber){
        final Map urlMap = new HashMap<>();

        mService.getManagerSubList(getUrlParams(urlMap))
                .compose(schedulersTransformer())
                .map(parseFun)
                .map(new Func1<BaseEntity, ManagerSubListEntity>() {
                    @Override
                    public ManagerSubListEntity call(BaseEntity baseEntity) {
                        return (ManagerSubListEntity)baseEntity;
                    }
                })
                .subscribe(subscriber);
    }

    @Override
    public String getBaseUrl() {
        return "https://api-app.vendor.example/appstore/api/v1_6/";
    }

    /**
     * 获取推荐的应用列表
     */
    public void getAppManagerRecommendApps(String pageSource, Subscriber<Response<AppManagerRecomendAppsEntity>> subscriber) {
        final Map urlMap = new HashMap<>();
        // source is 1 when the application reports itself as the app store and 2 otherwise.
        if (BaseApplication.getInstance().isAppStore()){
            urlMap.put("source", "1");
        }else {
            urlMap.put("source", "2");
        }

        // pageSource goes to the service as its own argument, not into the query map.
        mService.getAppManagerRecommendApps(pageSource, getUrlParams(urlMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取数量统计信息
     */
    public void getCountData(Subscriber<Response<AppManagerCountsEntity>> subscriber) {
        final Map urlMap = new HashMap<>();
        if (BaseApplication.getInstance().isAppStore()){
            urlMap.put("source", "1");
        }else {
            urlMap.put("source", "2");
        }

        // The raw Response is delivered, so an error status does not become onError here.
        mService.getCountData(getUrlParams(urlMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
