package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.CategoryAppsEntity;
import com.mitara.common.networkv2.entity.RepSdaEntity;

import h.l.a_2;
import h.l.e_2;
import h.l.h_2;
import h.l.i_2;
import h.l.m;
import h.l.q;
import h.l.s;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

/**
 * "categoryId" appears both in the path template and on the parameter. Rename both together.
 */
public interface AppStoreV14Service {
    @e_2("category/apps/{categoryId}")
    Observable<Response<CategoryAppsEntity>> getCategoryApps(
            @q("categoryId") String categoryId,
            @h_2("Os-Version") String osVersion,
            @s Map<String, String> options);

    /**
     * The signed header map and the body are supplied together by the caller. The RequestBody
     * carries its own media type.
     */
    @m("stat/download/apps")
    Observable<Response<RepSdaEntity>> statDownloadApps(
            @i_2 Map<String, String> signHeaders,
            @a_2 RequestBody body);
}
