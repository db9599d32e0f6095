/*
 * Keeps one java.util.Observer per key on the application's common cache and relays each cache
 * notification to a single IKObserver as onUpdate(key) on the main thread. add creates and caches
 * the observer for a key on first use and registers it with the cache. remove and clear deregister
 * observers from the cache and forget them.
 */
package com.mitara.common.ui.listener;

import android.content.ContextWrapper;
import android.os.Handler;

import com.mitara.common.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class KObserverManager<K> {
    public IKObserver mKObserver;
    //观察者按应用区别
    public HashMap<K, Observer> mAppObservers;
    public Handler mMainHandler;

    public KObserverManager(ContextWrapper contextWrapper, IKObserver<K> observer) {
        // The handler is bound to the main looper, so onUpdate always runs on the UI thread.
        mMainHandler = new Handler(contextWrapper.getMainLooper());
        mKObserver = observer;
    }

    public void add(final K apkBeanKey) {
        if (mAppObservers == null) {
            mAppObservers = new HashMap<K, Observer>();
        }

        Observer appObserver = mAppObservers.get(apkBeanKey);
        if (appObserver == null) {
            appObserver = new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    if (mMainHandler != null && mKObserver != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mKObserver.onUpdate(apkBeanKey);
                            }
                        });
                    }
                }
            };
            mAppObservers.put(apkBeanKey, appObserver);
        }
        // Runs even for a key that already has an observer; Observable.addObserver does not add an
        // observer that is already registered.
        BaseApplication.getInstance().getCommonCache().addObserver(appObserver);
    }

    public void clear() {
        if (mAppObservers == null) {
            return;
        }
        Iterator<Map.Entry<K, Observer>> iterator = mAppObservers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<K, Observer> entry = iterator.next();
            // Each observer is deregistered before the map is emptied; otherwise the cache would
            // keep calling observers this manager no longer tracks.
            BaseApplication.getInstance().getCommonCache().deleteObserver(entry.getValue());
        }

        mAppObservers.clear();
    }

    public void remove(K apkBeanKey) {
        if (mAppObservers == null) {
            return;
        }
        Observer observer = mAppObservers.get(apkBeanKey);
        if (observer != null) {
            BaseApplication.getInstance().getCommonCache().deleteObserver(observer);
        }
        mAppObservers.remove(apkBeanKey);
    }
}
