/*
 * Retrofit call that fetches user info, sending the token as the access_token query parameter.
 */
package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.OAuthUserInfoEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

public interface AppStoreOAuthService {
    //获取用户信息
    @GET("users/info")
    Observable<Response<OAuthUserInfoEntity>> getUserInfoByToken(@Query("access_token") String token);
}
