/*
 * Builds a Retrofit client for the ad REST subclasses and gives them a common response pipeline. A
 * subclass constructor calls init, which builds retrofit from getBaseUrl and getClientBuilder and
 * then lets the subclass create its service interface from it. That order matters because
 * setService reads retrofit. Calls are then chained through schedulersTransformer, which
 * subscribes on the io scheduler and delivers on the main thread, and then through parseFun, which
 * unwraps the Retrofit Response or raises an error.
 */
package com.mitara.common.ad.net;

import com.google.gson.Gson;
import com.mitara.common.ad.entity.rep.RepBaseAdEntity;
import com.mitara.common.networkv2.gson.MGsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class AbsAdRest {
    public static final String TAG = "AbsAdRest";

    public Retrofit retrofit;
    /**
     * Wraps parseEntity for use in map. Its checked Throwable is rethrown unchecked through
     * Exceptions.propagate, so it arrives at the subscriber's onError. Because it is applied after
     * schedulersTransformer, it runs on the main thread.
     */
    public Func1<Response<? extends RepBaseAdEntity>, RepBaseAdEntity> parseFun =
            new Func1<Response<? extends RepBaseAdEntity>, RepBaseAdEntity>() {
                @Override
                public RepBaseAdEntity call(Response<? extends RepBaseAdEntity> response) {
                    try {
                        return parseEntity(response);
                    } catch (Throwable throwable) {
                        throw Exceptions.propagate(throwable);
                    }
                }
            };

    /**
     * Returns a new builder on each call so that overrides can add settings on top of 10 s to
     * connect, 30 s to read or write, and retry on connection failure.
     */
    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return builder;
    }

    public void init() {
        setRetrofit();
        setService();
    }

    public abstract void setService();

    /**
     * A null body with a null errorBody() is returned as null, not thrown. Only a null body
     * with a non-null errorBody() becomes an error carrying message().
     */
    public RepBaseAdEntity parseEntity(Response<? extends RepBaseAdEntity> response) throws Throwable {
        final RepBaseAdEntity repBase = response.body();
        if (repBase == null && response.errorBody() != null) {
            throw new Throwable(response.message());
        }
        return repBase;
    }

    /**
     * Raw type, so callers can compose it into any Observable without casts.
     */
    public Observable.Transformer schedulersTransformer() {
        return new MyTransformer();
    }

    public Retrofit setRetrofit() {
        String baseUrl = getBaseUrl();
        Gson gson = MGsonBuilder.newInstance().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(getClientBuilder().build());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.baseUrl(baseUrl);
        retrofit = builder.build();
        return retrofit;
    }

    public String getBaseUrl() {
        return "https://api-app.appstore.example/";
    }

    public static class MyTransformer implements Observable.Transformer {

        private MyTransformer() {
        }

        @Override
        public Object call(Object tObservable) {
            return ((Observable) tObservable).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//回调在主线程
        }
    }
}
