package com.mitara.common.networkv2.service;

import com.mitara.common.networkv2.entity.OAuthUserInfoEntity;

import h.l.e_2;
import h.l.r;

import retrofit2.Response;

import rx.Observable;

/**
 * Wrapping in retrofit2.Response gives callers the status and headers as well as the parsed body.
 */
public interface AppStoreOAuthService {
    //获取用户信息
    @e_2("users/info")
    Observable<Response<OAuthUserInfoEntity>> getUserInfoByToken(@r("access_token") String token);
}
