/*
 * Shared client that posts ad event reports as JSON to an external report endpoint. It reuses the
 * parent's timeouts but turns off OkHttp's own redirect handling and adds a RedirectInterceptor.
 * Like the other clients, it parses replies with parseFun and delivers them on the main thread.
 */
package com.mitara.common.ad.net;

import com.google.gson.Gson;
import com.mitara.common.networkv2.entity.RepBaseEntity;
import com.mitara.common.networkv2.entity.ReqSnsReportEntity;
import com.mitara.common.networkv2.rest.intercepter.RedirectInterceptor;
import com.mitara.common.networkv2.subscriber.NSubscriber;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class SnsSdkRest extends AbsAdRest {
    public SnsSdkService mService;
    public static volatile SnsSdkRest minstance;
    public SnsSdkRest() {
        super();
        init();
    }

    public static SnsSdkRest instance() {
        if (minstance == null) {
            synchronized (SnsSdkRest.class) {
                if (minstance == null) {
                    minstance = new SnsSdkRest();
                }
            }
        }
        return minstance;
    }

    @Override
    public OkHttpClient.Builder getClientBuilder() {
        // Starts from the parent's builder, so the 10 s and 30 s timeouts and connection retry
        // still apply here.
        OkHttpClient.Builder clientBuilder = super.getClientBuilder();
        // With this off, OkHttp returns a redirect response as it is instead of following it.
        clientBuilder.followRedirects(false);
        // 添加重定向拦截器
        clientBuilder.addInterceptor(new RedirectInterceptor());
        return clientBuilder;
    }

    public void reportEvent(ReqSnsReportEntity reqBody, NSubscriber<RepBaseEntity> subscriber) {
        // A null report returns without any request and without calling the subscriber.
        if (reqBody == null) {
            return;
        }

        // 没有传入监听时使用忽略错误的订阅者
        NSubscriber restSub = subscriber;
        if (restSub == null) {
            restSub = new NSubscriber<RepBaseEntity>() {
                @Override
                public void onError(Throwable e) {

                }
            };
        }

        String json = new Gson().toJson(reqBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // parseFun turns a null body with a non-null errorBody() into onError.
        mService.reportEvent(body)
            .compose(schedulersTransformer())
            .map(parseFun)
            .subscribe(restSub);
    }

    @Override
    public void setService() {
        mService = retrofit.create(SnsSdkService.class);
    }

    @Override
    public String getBaseUrl() {
        return "https://is.snssdk.com/";
    }
}
