/*
 * Base activity that can register with the default EventBus and keeps a list of network
 * subscribers. Subclasses turn the bus on by overriding userEventBus. Each subscriber recorded by
 * addNSubscriber is unsubscribed in onDestroy, after which the list and the image loader's memory
 * cache are cleared.
 */
package com.mitara.common.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.util.image.ImageLoader2;

import com.mitara.common.networkv2.subscriber.ISubscriberManager;
import com.mitara.common.networkv2.subscriber.NSubscriber;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class BasicActivity extends FragmentActivity implements ISubscriberManager {
    public ArrayList<NSubscriber> mNSubscriberList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (userEventBus()) {
            EventBus.getDefault().register(this);
        }
        mNSubscriberList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // userEventBus must give the same answer here as in onCreate, so that this unregister
        // matches the earlier register.
        if (userEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mNSubscriberList != null) {
            for (NSubscriber subscriber : mNSubscriberList) {
                if (subscriber != null) {
                    subscriber.unsubscribe();
                }
            }
            mNSubscriberList.clear();
        }
        ImageLoader2.clearMemoryCache(this);
    }

    @Override
    public NSubscriber addNSubscriber(NSubscriber nSubscriber) {
        // Before onCreate the list is null, so a subscriber added then is still returned but is
        // not tracked and will not be unsubscribed on destroy.
        if (mNSubscriberList != null) {
            mNSubscriberList.add(nSubscriber);
        }
        return nSubscriber;
    }

    public boolean userEventBus() {
        return false;
    }

    /**
     * Defaults for reporting; subclasses override these, for example to report their page title.
     */
    public String getSourcePage() {
        return "0";
    }

    public String getSourcePageName() {
        return "";
    }

}
