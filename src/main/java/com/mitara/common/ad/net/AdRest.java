/*
 * Shared client that posts a splash ad request as JSON to the "ad" path and hands the parsed ad
 * list, on the main thread, to the caller's subscriber.
 */
package com.mitara.common.ad.net;

import app.network.api.ApiUrls;

import com.google.gson.Gson;
import com.mitara.common.ad.entity.rep.RepAdsEntity;
import com.mitara.common.ad.entity.rep.media.RepSplashMediaEntity;
import com.mitara.common.ad.entity.req.ReqAdEntity;
import com.mitara.common.networkv2.subscriber.NSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdRest extends AbsAdRest {
    public AdService mService;
    public volatile static AdRest sInstance;

    public AdRest() {
        super();

        init();
    }

    public static AdRest instance() {
        if (sInstance == null) {
            synchronized (AdRest.class) {
                if (sInstance == null) {
                    sInstance = new AdRest();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setService() {
        mService = retrofit.create(AdService.class);
    }

    /**
     * A null request returns at once and the subscriber is never called. The request is serialized
     * with a plain Gson, not the lenient one used for responses.
     */
    public void splashAd(ReqAdEntity req, final NSubscriber<RepAdsEntity<RepSplashMediaEntity>> subscriber) {
        if (req == null) {
            return;
        }

        String json = new Gson().toJson(req);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        this.mService.splashAd(body)
            .compose(schedulersTransformer())
            .map(this.parseFun)
            .subscribe(subscriber);
    }

    @Override
    public String getBaseUrl() {
        // The base URL is resolved through ApiUrls.onHost instead of the fixed one in the parent.
        return ApiUrls.onHost("https://api-ad.appstore.example/");
    }
}
