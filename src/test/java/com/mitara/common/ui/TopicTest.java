package com.mitara.common.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.util.StoreUtils;

import com.mitara.common.model.Topic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.StoreServer;

/** A topic page lists the topic's apps from the store server. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreServer.startOnFreePort(30000);
        System.setProperty("store.api.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("store.api.host");
        server.stop();
    }

    @Test
    public void aTopicListsItsApps() throws Exception {
        Topic topic = new Topic();
        topic.setId("301");
        topic.setType("1");
        topic.setTitle("Get organised");
        Intent open = StoreUtils.componentIntent(RuntimeEnvironment.getApplication(), StoreUtils.ACTIVITY_TOPIC)
                .putExtra("topic_page", topic);
        final TopicActivity page = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        LaunchTest.await(() -> page.mTopicListAdapter != null && page.mTopicListAdapter.getItemCount() >= 4);
        System.out.println("TOPIC " + page.mTopicListAdapter.getItemCount());
    }
}
