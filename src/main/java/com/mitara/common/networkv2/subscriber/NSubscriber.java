/*
 * RxJava subscriber base that sorts each BaseEntity it receives into onSuccess or onFail by isOk,
 * ignoring items of any other type. onError is left to subclasses.
 */
package com.mitara.common.networkv2.subscriber;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitara.common.networkv2.entity.BaseEntity;

import rx.Subscriber;

public abstract class NSubscriber<T> extends Subscriber<T> {
    public static final String TAG = NSubscriber.class.getSimpleName();
    /**
     * Null when the no-argument constructor is used, until setContext supplies one.
     */
    public Context mContext;
    public String mErrorText;

    public NSubscriber(Context context) {
        mContext = context;
    }

    public NSubscriber() {
    }

    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }

    @Override
    public void onCompleted() {
        Log.i(TAG, "onCompleted");
    }

    /**
     * Reached from onNext only for BaseEntity items whose isOk is false; subclasses override it to
     * handle the failure.
     */
    public void onFail(T t) {
        if (!(t instanceof BaseEntity)) {
            return;
        }
        if (((BaseEntity)t).isExpired()) {
            if (mContext != null
                    && !TextUtils.isEmpty(((BaseEntity) t).getMessage())) {

            }
            return;
        }

        if (mContext != null && !TextUtils.isEmpty(mErrorText)) {
            if (!TextUtils.isEmpty(((BaseEntity) t).getMessage()))
                return;
        }
    }

    @Override
    public void onNext(T t) {
        if (!(t instanceof BaseEntity)) {
            return;
        }

        if (((BaseEntity) t).isOk()) {
            onSuccess(t);
        } else {
            onFail(t);
        }
    }

    /**
     * The default does nothing, so a subclass that does not override it drops successful results.
     */
    public void onSuccess(T t) {
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
