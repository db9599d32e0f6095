package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.util.StoreUtils;

import com.mitara.appstore.StandIns;
import com.mitara.common.R;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.Topic;
import com.mitara.common.ui.widget.AbstractAppItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A topic page lists the topic's apps from the store server. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTopicListsItsApps() throws Exception {
        Topic topic = new Topic();
        topic.setId("301");
        topic.setType("1");
        topic.setTitle("Get organised");
        Intent open = StoreUtils.componentIntent(RuntimeEnvironment.getApplication(), StoreUtils.ACTIVITY_TOPIC)
                .putExtra("topic_page", topic);
        final TopicActivity page = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        StandIns.await(() -> page.mTopicListAdapter != null && page.mTopicListAdapter.getItemCount() >= 4);
        // a row is 72 dp high, so the next leaves its brief line readable; its icon is centred, its line at its bottom
        StandIns.idle();
        AbstractAppItemView row = page.findViewById(R.id.topic_app_item_view);
        assertEquals(72, row.getHeight());
        assertEquals(36, row.mCoordinates.iconY + row.mCoordinates.iconHeight / 2);
        assertEquals(72, row.mCoordinates.lineY + row.mCoordinates.lineHeight);
    }
}
