/*
 * Base for the REST clients below, each of which calls init from its constructor: init builds a
 * Retrofit from getClientBuilder and getBaseUrl, then setService creates the service interface
 * from it. Request helpers merge their own query values into shared ones through getUrlParams.
 * They move work off the main thread with schedulersTransformer. They turn a Retrofit Response
 * into an entity or an error with parseFun and parseEntity.
 */
package com.mitara.common.networkv2.rest;

import com.google.gson.Gson;
import com.mitara.common.networkv2.entity.RepBaseEntity;
import com.mitara.common.networkv2.gson.MGsonBuilder;
import com.mitara.common.networkv2.params.NetParamFactory;
import com.mitara.common.networkv2.rest.intercepter.CommonInterceptor;
import com.mitara.common.networkv2.rest.intercepter.HostInterceptor;


import rx.exceptions.Exceptions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.functions.Func1;

/**
 * Filled by setRetrofit and read by each setService, so it stays null until init has run.
 */
public abstract class AbstractRest {
    public Retrofit retrofit;
    /**
     * Each call returns a new builder, so every Retrofit built here gets its own client with the
     * same settings, a CommonInterceptor and a HostInterceptor.
     */
    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connection setup may take 10 s, while each read or write on the socket may wait 30 s.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // Application interceptors run in the order added, so CommonInterceptor sees each request
        // before HostInterceptor does.
        builder.addInterceptor(new CommonInterceptor());
        builder.addInterceptor(new HostInterceptor());
        builder.retryOnConnectionFailure(true);
        return builder;
    }

    /**
     * Shared values from NetParamFactory go in first, then the caller's map, so a caller key
     * replaces a shared key of the same name (shared source=x plus caller source=1 gives
     * source=1). A null argument yields only the shared values, and a new HashMap is returned each
     * call.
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
                // Replacing the value of a key that is already present is not a structural change,
                // so this put inside the keySet loop does not break the iteration.
                params.put(key, "");
            }
        }
        return params;
    }

    /**
     * setRetrofit must run first because each setService implementation reads the retrofit field.
     */
    public void init() {
        setRetrofit();
        setService();
    }

    public abstract void setService();

    /**
     * Retrofit rejects a base URL that does not end in a slash, and every getBaseUrl value in
     * these classes ends in one. Lenient Gson accepts slightly malformed JSON, and the RxJava
     * adapter lets service methods return Observable.
     */
    public Retrofit setRetrofit() {
        String url = getBaseUrl();
        Gson gson = MGsonBuilder.newInstance().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(getClientBuilder().build());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.baseUrl(url);
        retrofit = builder.build();
        return retrofit;
    }

    /**
     * Default base URL; each subclass here overrides it with its own API path.
     */
    public String getBaseUrl() {
        return "https://api-app.vendor.example/";
    }

    /**
     * Subscribes and unsubscribes on the IO scheduler and delivers items on the Android main
     * thread; raw types let it be composed into any Observable chain.
     */
    public static class MyTransformer implements Observable.Transformer {
        /**
         * Private, so instances come only from schedulersTransformer in the enclosing class.
         */
        private MyTransformer() {
        }

        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public Observable.Transformer schedulersTransformer() {
        return new MyTransformer();
    }

    /**
     * Any Throwable from parseEntity is passed to Exceptions.propagate, and this path never returns a value.
     */
    public Func1<Response<? extends RepBaseEntity>, RepBaseEntity> parseFun =
            new Func1<Response<? extends RepBaseEntity>, RepBaseEntity>() {
                @Override
                public RepBaseEntity call(Response<? extends RepBaseEntity> response) {
                    try {
                        return parseEntity(response);
                    } catch (Throwable throwable) {
                        // propagate rethrows RuntimeException and Error unchanged and wraps any
                        // other Throwable in a RuntimeException, so the throw null below only ends
                        // the branch; map then delivers the exception to onError.
                        Exceptions.propagate(throwable);
                        throw null;
                    }
                }
            };

    /**
     * Throws a Throwable carrying the HTTP status message only when there is no body but there is
     * an error body; otherwise the body is returned as is, which is null when both are absent.
     */
    public RepBaseEntity parseEntity(Response<? extends RepBaseEntity> response)
            throws Throwable {
        if (response.body() == null && response.errorBody() != null) {
            throw new Throwable(response.message());
        }
        return response.body();
    }
}
