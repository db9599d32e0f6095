/*
 * Turns view clicks into an RxJava stream throttled with throttleFirst, and ClickObserver lets
 * callers implement only onNext.
 */
package app.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observer;

public class ViewClicks {

    public static void setClickListener(View view, long debounceTimeoutMillis, Observer
            observer) {
        // throttleFirst passes the first click and drops any others inside the window; with 500
        // ms, clicks at 0, 200 and 600 ms deliver those at 0 and 600.
        RxView
            .clicks(view)
            .throttleFirst(debounceTimeoutMillis, TimeUnit.MILLISECONDS)
                .subscribe(observer);
    }

    public static void setDefaultClickListener(View view, Observer observer) {
        setClickListener(view, StoreUtils.CLICK_INTERVAL, observer);
    }

    /**
     * onCompleted and onError do nothing, so stream errors are silently dropped.
     */
    public abstract static class ClickObserver implements Observer {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public abstract void onNext(Object o);
    }

}
