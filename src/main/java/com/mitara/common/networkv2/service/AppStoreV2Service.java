/*
 * Retrofit endpoints for ticket-based user lookup, login, sending a registration verification code
 * and registration. The POSTs carry a Gson JsonObject body alongside the query options.
 */
package com.mitara.common.networkv2.service;

import com.google.gson.JsonObject;
import com.mitara.common.networkv2.entity.AccountLoginWrap;
import com.mitara.common.networkv2.entity.AccountRegisterWrap;
import com.mitara.common.networkv2.entity.TicketUserInfoWrap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

public interface AppStoreV2Service {
    /**
     * The trailing slashes in these relative paths are kept when Retrofit resolves them against
     * the base URL.
     */
    @GET("w/")
    Observable<Response<TicketUserInfoWrap>> getUserInfoByTicket(@QueryMap Map<String, String> options);

    //获取登录相关信息
    @POST("tickets/")
    Observable<Response<AccountLoginWrap>> login(@QueryMap Map<String, String> options, @Body JsonObject jsonObject);

    //发送注册验证码
    @POST("cellphone/")
    Observable<Response<AccountLoginWrap>> sendRegisterVerifyCode(@QueryMap Map<String, String> options, @Body JsonObject jsonObject);

    //注册账号
    @POST("users/")
    Observable<Response<AccountRegisterWrap>> register(@QueryMap Map<String, String> options, @Body JsonObject jsonObject);
}
