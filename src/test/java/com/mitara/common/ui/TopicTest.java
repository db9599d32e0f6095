package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.util.StoreUtils;

import com.mitara.appstore.StandIns;
import com.mitara.common.R;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.Topic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic page lists the topic's apps from the store server. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void aTopicListsItsApps() throws Exception {
        Topic topic = new Topic();
        topic.setId("301");
        topic.setType("1");
        topic.setTitle("Get organised");
        Intent open = StoreUtils.componentIntent(RuntimeEnvironment.getApplication(), StoreUtils.ACTIVITY_TOPIC)
                .putExtra("topic_page", topic);
        final TopicActivity page = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        StandIns.await(() -> page.mTopicListAdapter != null && page.mTopicListAdapter.getItemCount() >= 4);
        // an app's row is 72 dp high, so the next one leaves its brief line readable
        StandIns.idle();
        assertEquals(72, page.findViewById(R.id.topic_app_item_view).getHeight());
    }
}
