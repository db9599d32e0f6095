package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.AppManagerCountsEntity;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.networkv2.entity.FirstRecommendWrap;
import com.mitara.common.networkv2.entity.GameSubListEntity;
import com.mitara.common.networkv2.entity.ManagerSubListEntity;

import h.l.e_2;
import h.l.m;
import h.l.q;
import h.l.s;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

public interface AppStoreV16Service {
    /**
     * The template name "pathName" must match the parameter's name. Any value fills the segment
     * after "AppManager/".
     */
    @e_2("AppManager/{pathName}")
    Observable<Response<AppManagerRecomendAppsEntity>> getAppManagerRecommendApps(
            @q("pathName") String pathName,
            @s Map<String, String> options);

    @e_2("GameSubcribe/List")
    Observable<Response<GameSubListEntity>> getGameSubcribeList(
            @s Map<String, String> options);

    /**
     * This path is fixed under the same "AppManager/" prefix as the templated call above.
     */
    @e_2("AppManager/gamebooking")
    Observable<Response<ManagerSubListEntity>> getManagerSubList(
            @s Map<String, String> options);

    /**
     * These two calls still take only an options map, like the rest of this interface.
     */
    @m("app/GetCountForMyapp")
    Observable<Response<AppManagerCountsEntity>> getCountData(
            @s Map<String, String> options);

    @m("firstRecommend/list")
    Observable<Response<FirstRecommendWrap>> getFirstRecommendList(
            @s Map<String, String> options);
}
