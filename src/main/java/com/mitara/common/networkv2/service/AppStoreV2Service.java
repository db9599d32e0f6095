package com.mitara.common.networkv2.service;

import com.google.gson.JsonObject;
import com.mitara.common.networkv2.entity.AccountLoginWrap;
import com.mitara.common.networkv2.entity.AccountRegisterWrap;
import com.mitara.common.networkv2.entity.TicketUserInfoWrap;

import h.l.a_2;
import h.l.e_2;
import h.l.m;
import h.l.s;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

/**
 * The trailing slash is part of each path. Dropping it requests a different URL.
 */
public interface AppStoreV2Service {
    @e_2("w/")
    Observable<Response<TicketUserInfoWrap>> getUserInfoByTicket(@s Map<String, String> options);

    //获取登录相关信息
    @m("tickets/")
    Observable<Response<AccountLoginWrap>> login(@s Map<String, String> options, @a_2 JsonObject jsonObject);

    //发送注册验证码
    @m("cellphone/")
    Observable<Response<AccountLoginWrap>> sendRegisterVerifyCode(@s Map<String, String> options, @a_2 JsonObject jsonObject);

    //注册账号
    @m("users/")
    Observable<Response<AccountRegisterWrap>> register(@s Map<String, String> options, @a_2 JsonObject jsonObject);
}
