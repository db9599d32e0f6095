package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.StoreUtils;

import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.Topic;
import com.mitara.common.ui.fragment.GameSubListFragment;
import com.mitara.common.ui.recycler.entity.AppPagerListItem;
import com.mitara.common.ui.recycler.entity.SubAppItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game subscriptions page lists the upcoming games; a game opens its sub-page. */
@RunWith(RobolectricTestRunner.class)
public class GameSubTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void theSubscriptionsPageOpensAnUpcomingGame() throws Exception {
        // the page that a topic with page id 6 (a banner of the game feed) opens
        Topic topic = new Topic();
        topic.setPageId(Topic.PAGE_ID_GAME_SUBCRIBE_LIST);
        topic.setTitle("Coming soon");
        TopicActivity from = Robolectric.buildActivity(TopicActivity.class).get();
        StoreUtils.openTopicPage(from, topic);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(TopicCompatActivity.class.getName(), open.getComponent().getClassName());

        TopicCompatActivity page = Robolectric.buildActivity(TopicCompatActivity.class, open).setup().get();
        final GameSubListFragment list = (GameSubListFragment) page.getSupportFragmentManager()
                .findFragmentById(com.mitara.common.R.id.content);
        StoreServerRule.waitFor(() -> list.mAdapter.getData().size() > 0);
        RecyclerView rows = list.mRecyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        int game = -1;
        for (int i = 0; i < list.mAdapter.getData().size() && game < 0; i++) {
            game = list.mAdapter.getData().get(i) instanceof SubAppItem ? i : -1;
        }
        rows.findViewHolderForAdapterPosition(game).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(GameSubDetailActivity.class.getName(), detail.getComponent().getClassName());

        ActivityController<GameSubDetailActivity> sub = Robolectric.buildActivity(GameSubDetailActivity.class, detail);
        final GameSubDetailActivity info = sub.setup().get();
        // the game's rows, then the apps of its category that may be liked
        StoreServerRule.waitFor(() -> info.mAdapter.getData().size() > 0
                && info.mAdapter.getData().get(info.mAdapter.getData().size() - 1) instanceof AppPagerListItem);
        assertEquals("Tower Quest", info.mSubAppEntity.getName());
        assertTrue(info.mAdapter.getData().size() > 3);
        sub.destroy();
    }
}
