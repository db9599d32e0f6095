package com.mitara.common.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.store.cache.AppCacheManager;

import com.mitara.appstore.StandIns;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app that the cache learns of is stored, and the bus tells its subscribers which one it was. */
@RunWith(RobolectricTestRunner.class)
public class AddUpdateEventTest {

    public static class Subscriber {
        final CountDownLatch arrived = new CountDownLatch(1);
        AddUpdateEvent event;

        @Subscribe
        public void onEvent(AddUpdateEvent event) {
            this.event = event;
            arrived.countDown();
        }
    }

    @Test
    public void onlineAppReachesTheSubscribers() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            AppInfo online = new AppInfo();
            online.appPackageName = "com.example.online";
            online.appVersionCode = 5;
            AppCacheManager cache = AppCacheManager.getInstance();
            cache.myAppsCache.handler.obtainMessage(300, online).sendToTarget();
            assertTrue(subscriber.arrived.await(StandIns.WAIT, TimeUnit.MILLISECONDS));
            assertEquals(AddUpdateEvent.EVENT_ADD_APP, subscriber.event.getEvent());
            assertEquals("com.example.online", subscriber.event.getPackageName());
            assertTrue(DataBaseManager.MyAppsTable.query((String) null).containsKey("com.example.online"));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
