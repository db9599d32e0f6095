package com.mitara.common.networkv2.rest;

import com.google.gson.Gson;
import com.mitara.common.networkv2.entity.RepBaseEntity;
import com.mitara.common.networkv2.gson.MGsonBuilder;
import com.mitara.common.networkv2.params.NetParamFactory;
import com.mitara.common.networkv2.rest.intercepter.CommonInterceptor;

import h.j.a.g_2;

import i.d.a_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Base for the REST clients. Subclasses supply getBaseUrl and setService, and init builds both in
 * order.
 */
public abstract class AbstractRest {
    public Retrofit retrofit;
    /**
     * Each call returns a new builder, so every Retrofit built here gets its own client with the
     * same settings and a CommonInterceptor.
     */
    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(10, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.a(new CommonInterceptor());
        builder.b(true);
        return builder;
    }

    /**
     * Shared params from NetParamFactory go in first and the caller's map second, so the caller
     * wins on equal keys. A null map sends only the shared params.
     */
    public Map getUrlParams(Map urlParam) {
        Map params = new HashMap<>();
        if (NetParamFactory.instance().getUrlParams() != null) {
            params.putAll(NetParamFactory.instance().getUrlParams());
        }

        if (urlParam != null) {
            params.putAll(urlParam);
        }
        // 空值替换为空字符串
        for (Object key : params.keySet()) {
            if (params.get(key) == null) {
                params.put(key, "");
            }
        }
        return params;
    }

    /**
     * setService reads the retrofit field, so setRetrofit must run first.
     */
    public void init() {
        setRetrofit();
        setService();
    }

    public abstract void setService();

    /**
     * Stores the result in retrofit as well as returning it, since setService depends on that
     * field.
     */
    public Retrofit setRetrofit() {
        String url = getBaseUrl();
        Gson gson = MGsonBuilder.newInstance().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(getClientBuilder().build());
        builder.addConverterFactory(h.k.a.a_2.a(gson));
        builder.addCallAdapterFactory(g_2.a());
        builder.baseUrl(url);
        retrofit = builder.build();
        return retrofit;
    }

    public String getBaseUrl() {
        return "https://api-app.vendor.example/";
    }

    /**
     * The private constructor leaves schedulersTransformer as the way to get one.
     */
    public static class MyTransformer implements Observable.Transformer {
        private MyTransformer() {
        }

        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .b(i.i.a_2.d())
                    .c(i.i.a_2.d())
                    .a(i.c.c.a_2.b());
        }
    }

    public Observable.Transformer schedulersTransformer() {
        return new MyTransformer();
    }

    /**
     * Any Throwable from parseEntity is passed to a_2.b, and this path never returns a value.
     */
    public Func1<Response<? extends RepBaseEntity>, RepBaseEntity> parseFun =
            new Func1<Response<? extends RepBaseEntity>, RepBaseEntity>() {
                @Override
                public RepBaseEntity call(Response<? extends RepBaseEntity> response) {
                    try {
                        return parseEntity(response);
                    } catch (Throwable throwable) {
                        a_2.b(throwable);
                        throw null;
                    }
                }
            };

    /**
     * A null body with an error body fails with the HTTP message. A null body without one is
     * returned as null.
     */
    public RepBaseEntity parseEntity(Response<? extends RepBaseEntity> response)
            throws Throwable {
        if (response.body() == null && response.errorBody() != null) {
            throw new Throwable(response.message());
        }
        return response.body();
    }
}
