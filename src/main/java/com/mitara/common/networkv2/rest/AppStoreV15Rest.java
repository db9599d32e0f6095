/*
 * Singleton client for the v1_5 app-store API covering game subscriptions, category app lists, app
 * info and user-info reporting. Each method puts its own keys in a map, merges the shared ones
 * through getUrlParams and runs the call with schedulersTransformer. It then turns the response
 * into an entity with parseFun. For typed results it casts that entity to the subscriber's type
 * before subscribing.
 */
package com.mitara.common.networkv2.rest;

import com.mitara.common.networkv2.entity.AppInfosEntity;
import com.mitara.common.networkv2.entity.BaseEntity;
import com.mitara.common.networkv2.entity.CategoryAppListEntity;
import com.mitara.common.networkv2.entity.GameSubInfoEntity;
import com.mitara.common.networkv2.entity.MySubListEntity;
import com.mitara.common.networkv2.service.AppStoreV15Service;
import com.mitara.common.networkv2.subscriber.NSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * 获取服务接口
 */
public class AppStoreV15Rest extends AbstractRest {
    /**
     * Read outside the lock in instance(), hence volatile.
     */
    public static volatile AppStoreV15Rest sInstance = null;
    public AppStoreV15Service mService;

    public AppStoreV15Rest() {
        init();
    }

    public static AppStoreV15Rest instance() {
        if (sInstance == null) {
            synchronized (AppStoreV15Rest.class) {
                if (sInstance == null) {
                    sInstance = new AppStoreV15Rest();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setService() {
        mService = retrofit.create(AppStoreV15Service.class);
    }

    @Override
    public String getBaseUrl() {
        return "https://api-app.vendor.example/appstore/api/v1_5/";
    }

    /**
     * 游戏订阅
     */
    public void doSubscribe(String appId, String subscribeType, NSubscriber<BaseEntity> subscriber){
        // The query carries the app id as id and the subscribe type as status; the result reaches
        // the subscriber as a plain BaseEntity.
        final Map urlMap = new HashMap<>();
        urlMap.put("id", appId);
        urlMap.put("status", subscribeType);

        mService.doSubcribe(getUrlParams(urlMap))
                .compose(schedulersTransformer())
                .map(parseFun)
                .subscribe(subscriber);
    }

    /**
     * Detail页面订阅状态查询
     */
    public void getGameSubcribeInfo(String id, NSubscriber<GameSubInfoEntity> subscriber){
        final Map urlMap = new HashMap<>();
        urlMap.put("id", id);

        mService.getGameSubcribeInfo(getUrlParams(urlMap))
                .compose(schedulersTransformer())
                .map(parseFun)
                .map(new Func1<BaseEntity, GameSubInfoEntity>() {
                    @Override
                    public GameSubInfoEntity call(BaseEntity baseEntity) {
                        return (GameSubInfoEntity) baseEntity;
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 获取用户订阅游戏列表
     */
    public void getMySubList(NSubscriber<MySubListEntity> subscriber){
        // Empty map, so only the shared query values are sent.
        final Map urlMap = new HashMap<>();

        mService.getMySubList(getUrlParams(urlMap))
                .compose(schedulersTransformer())
                .map(parseFun)
                .map(new Func1<BaseEntity, MySubListEntity>() {
                    @Override
                    public MySubListEntity call(BaseEntity baseEntity) {
                        return (MySubListEntity)baseEntity;
                    }
                })
                .subscribe(subscriber);
    }
    /**
     * 获取类别分类列表页的app列表
     */
    public void getCategoryApps(String cid, String pageIndex, String pageSource, NSubscriber<CategoryAppListEntity> subscriber){
        final Map urlMap = new HashMap<>();
        urlMap.put("cid", cid);
        // pageIndex is sent under the key type, not page.
        urlMap.put("type", pageIndex);
        urlMap.put("page_source", pageSource);

        mService.getCategoryApps(getUrlParams(urlMap))
                .compose(schedulersTransformer())
                .map(parseFun)
                .map(new Func1<BaseEntity, CategoryAppListEntity>() {
                    @Override
                    public CategoryAppListEntity call(BaseEntity baseEntity) {
                        return (CategoryAppListEntity)baseEntity;
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 获取应用信息
     */
    public void getAppInfo(String pkgName, NSubscriber<AppInfosEntity> subscriber){
        final Map urlMap = new HashMap<>();
        urlMap.put("package", pkgName);
        mService.getAppInfo(getUrlParams(urlMap))
                .compose(schedulersTransformer())
                .map(parseFun)
                .map(new Func1<BaseEntity, AppInfosEntity>() {
                    @Override
                    public AppInfosEntity call(BaseEntity baseEntity) {
                        return (AppInfosEntity)baseEntity;
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 上报用户信息
     */
    public void reportUserInfo(NSubscriber<BaseEntity> subscriber){
        // A null subscriber is replaced by one that ignores errors, so callers may send the report
        // and not wait for a result.
        if (subscriber == null) {
            subscriber = new NSubscriber<BaseEntity>() {
                @Override
                public void onError(Throwable e) {
                    // ignore
                }
            };
        }
        // getUrlParams(null) sends only the shared query values.
        mService.reportUserInfo(getUrlParams(null))
                .compose(schedulersTransformer())
                .map(parseFun)
                .subscribe(subscriber);
    }
}
