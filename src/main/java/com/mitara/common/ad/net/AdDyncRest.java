/*
 * Lazily created shared client that sends ad report requests to a full URL given by the caller,
 * with results parsed by parseFun and delivered on the main thread.
 */
package com.mitara.common.ad.net;

import com.mitara.common.networkv2.subscriber.NSubscriber;

import rx.Subscriber;

public class AdDyncRest extends AbsAdRest {
    public AdDyncService mService;
    public volatile static AdDyncRest sInstance;

    public AdDyncRest() {
        super();

        init();
    }

    public static AdDyncRest instance() {
        if (sInstance == null) {
            synchronized (AdDyncRest.class) {
                if (sInstance == null) {
                    sInstance = new AdDyncRest();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setService() {
        mService = retrofit.create(AdDyncService.class);
    }

    /**
     * An absolute url replaces the Retrofit base URL, and a relative one is resolved against it.
     * With a null subscriber, a default one is used whose empty onError drops failures.
     */
    public void reportAd(final String url, Subscriber subscriber) {

        Subscriber restSub = subscriber;
        if (restSub == null) {
            restSub = new NSubscriber() {
                @Override
                public void onError(Throwable e) {

                }
            };
        }

        this.mService.reportAd(url)
            .compose(schedulersTransformer())
            .map(this.parseFun)
            .subscribe(restSub);
    }
}
