package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.AppInfosEntity;
import com.mitara.common.networkv2.entity.BaseEntity;
import com.mitara.common.networkv2.entity.CategoryAppListEntity;
import com.mitara.common.networkv2.entity.GameSubInfoEntity;
import com.mitara.common.networkv2.entity.MySubListEntity;

import h.l.e_2;
import h.l.s;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

/**
 * Path segments such as "GameSubcribe" are used exactly as spelled. Changing the spelling changes
 * the URL requested.
 */
public interface AppStoreV15Service {
    /**
     * Every call here takes only an options map, so all per-request values come from the caller's
     * map.
     */
    @e_2("app/info")
    Observable<Response<AppInfosEntity>> getAppInfo(
            @s Map<String, String> options);

    @e_2("category/apps")
    Observable<Response<CategoryAppListEntity>> getCategoryApps(
            @s Map<String, String> options);

    @e_2("GameSubcribe/Info")
    Observable<Response<GameSubInfoEntity>> getGameSubcribeInfo(
            @s Map<String, String> options);

    @e_2("GameSubcribe/ReportUserInfo")
    Observable<Response<CategoryAppListEntity>> reportUserInfo(
            @s Map<String, String> options);

    @e_2("GameSubcribe/subcribe")
    Observable<Response<BaseEntity>> doSubcribe(
            @s Map<String, String> options);

    @e_2("GameSubcribe/MySub")
    Observable<Response<MySubListEntity>> getMySubList(
            @s Map<String, String> options);
}
