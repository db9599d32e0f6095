package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.appstore.ui.fragment.FeedTest;
import com.mitara.appstore.ui.fragment.RecommendFragment;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.tangram.view.TangramBannerView;
import com.mitara.common.ui.fragment.GameSubListFragment;
import com.mitara.common.ui.recycler.entity.AppPagerListItem;
import com.mitara.common.ui.recycler.entity.SubGroupAppItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The game feed's banner opens the upcoming games; each game, with a video or without, opens its page and back leaves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSubTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    /** From the start: the banner card leads the game feed; its first banner is the game subscriptions page. */
    static TopicCompatActivity upcomingGames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment games = FeedTest.openGameFeed(main);
        StandIns.layout(games.mainRecycler, 2000);
        FeedTest.find(games.mainRecycler, TangramBannerView.class).mImageView.performClick();
        ShadowLooper.idleMainLooper();
        TopicCompatActivity page = Robolectric.buildActivity(TopicCompatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final GameSubListFragment list = list(page);
        StoreServerRule.waitFor(() -> list.mAdapter.getData().size() > 0);
        return page;
    }

    static GameSubListFragment list(TopicCompatActivity page) {
        return (GameSubListFragment) page.getSupportFragmentManager().findFragmentById(com.mitara.common.R.id.content);
    }

    /** The game's page that its row in the list opens, once its rows and the apps of its category are in. */
    static ActivityController<GameSubDetailActivity> open(TopicCompatActivity page, int row) {
        StandIns.layout(list(page).mRecyclerView, 4000);
        list(page).mRecyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(GameSubDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<GameSubDetailActivity> sub = Robolectric.buildActivity(GameSubDetailActivity.class, detail).setup();
        final GameSubDetailActivity info = sub.get();
        // the game's rows, then the apps of its category that may be liked
        StoreServerRule.waitFor(() -> info.mAdapter.getData().size() > 0
                && info.mAdapter.getData().get(info.mAdapter.getData().size() - 1) instanceof AppPagerListItem);
        return sub;
    }

    @Test
    public void theGameFeedsBannerOpensEachUpcomingGame() throws Exception {
        TopicCompatActivity page = upcomingGames();
        final GameSubListFragment list = list(page);
        RecyclerView rows = list.mRecyclerView;
        // first open: the guide dims the page but the second row, over which its bubble says what a tap does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View row = rows.getLayoutManager().findViewByPosition(1);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        Bitmap shot = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        page.getWindow().getDecorView().draw(new Canvas(shot));
        int rowColour = 0xfffafafa;
        assertEquals(rowColour, shot.getPixel(at[0] + row.getWidth() - 2, at[1] + row.getHeight() - 2));
        assertNotEquals(rowColour, shot.getPixel(at[0] + row.getWidth() - 2, at[1] + row.getHeight() + 2));
        ArrayList<View> bubble = new ArrayList<View>();
        page.getWindow().getDecorView().findViewsWithText(bubble, "Tap a game", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, bubble.size());

        // the list's rows of the upcoming games, from the last: Rally Stars has no video, Tower Quest one
        List<String> opened = new ArrayList<String>();
        for (int i = list.mAdapter.getData().size() - 1; i >= 0; i--) {
            if (!(list.mAdapter.getData().get(i) instanceof SubGroupAppItem)) {
                continue;
            }
            ActivityController<GameSubDetailActivity> sub = open(page, i);
            GameSubDetailActivity info = sub.get();
            StandIns.layout(info.mRecyclerView, 4000);
            opened.add(info.mSubAppEntity.getName());
            // Tower Quest's video row plays; back leaves the page, and its player, either way
            JzvdStd video = info.mRecyclerView.findViewById(com.mitara.common.R.id.video);
            if ("Tower Quest".equals(info.mSubAppEntity.getName())) {
                video.startButton.performClick();
                // off Wi-Fi the player asks first
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                assertEquals(video, JzvdMgr.getFirstFloor());
            }
            info.onBackPressed();
            assertTrue(info.isFinishing());
            sub.pause().stop().destroy();
        }
        assertEquals(Arrays.asList("Rally Stars", "Tower Quest"), opened);
    }

    @Test
    public void aGamesPageShowsItsLogoAtIconSizeItsScreenshotsSideBySideAndEachGift() throws Exception {
        String icon = store.server.baseUrl() + "/icon/";
        store.server.fault("/appstore/api/v1_5/GameSubcribe/Info", 200, "{\"head\":{\"code\":0},\"body\":{"
                + "\"id\":\"5002\",\"name\":\"Rally Stars\",\"parent_cid\":\"21\",\"category\":\"Racing\","
                + "\"online_time\":\"2025-11-15\",\"logo\":\"" + icon + "rally.png\",\"brief\":\"Rally across three continents.\","
                + "\"screen\":[\"" + icon + "r1.png\",\"" + icon + "r2.png\",\"" + icon + "r3.png\"],\"gifts\":["
                + "{\"name\":\"Launch pack\",\"num\":100,\"pic\":\"" + icon + "g1.png\"},"
                + "{\"name\":\"Rally pack\",\"num\":50,\"pic\":\"" + icon + "g2.png\"}]}}");
        TopicCompatActivity page = upcomingGames();
        int row = 0;
        while (!(list(page).mAdapter.getData().get(row) instanceof SubGroupAppItem)) {
            row++;
        }
        GameSubDetailActivity info = open(page, row).get();
        StandIns.screenshot(info, "game_sub_page.png");
        // rows: video, the game, its gifts, its screenshots
        RecyclerView rows = info.mRecyclerView;
        assertEquals(56, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(com.mitara.common.R.id.iv_icon).getWidth());
        RecyclerView gifts = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(com.mitara.common.R.id.recycler);
        assertEquals(2, gifts.getChildCount());
        RecyclerView shots = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(com.mitara.common.R.id.recycler);
        assertEquals(3, shots.getChildCount());
        View second = shots.getChildAt(1);
        assertTrue(second.getLeft() > shots.getChildAt(0).getRight() && second.getHeight() > second.getWidth());
    }

    @Test
    public void aGamesPageOpenedWithoutItsGameShowsThatNothingIsHere() {
        GameSubDetailActivity info = Robolectric.buildActivity(GameSubDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameSubDetailActivity.class)).setup().get();
        ArrayList<View> empty = new ArrayList<View>();
        info.getWindow().getDecorView().findViewsWithText(empty, "Nothing here yet", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, empty.size());
        assertTrue(empty.get(0).isShown());
    }

    /** Rally Stars' category holds one app: the page's "maybe you like" pager shows it. */
    @Test
    public void aGamesPageShowsTheOneAppOfItsCategory() throws Exception {
        TopicCompatActivity page = upcomingGames();
        int row = 0;
        while (!(list(page).mAdapter.getData().get(row) instanceof SubGroupAppItem
                && "Rally Stars".equals(((SubGroupAppItem) list(page).mAdapter.getData().get(row)).getSubAppEntity().getName()))) {
            row++;
        }
        GameSubDetailActivity info = open(page, row).get();
        StandIns.layout(info.mRecyclerView, 4000);
        View pager = info.mRecyclerView.findViewHolderForAdapterPosition(info.mAdapter.getData().size() - 1)
                .itemView.findViewById(com.mitara.common.R.id.group_view);
        // a drawn app row names its app
        pager.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, pager.getHeight()), Bitmap.Config.ARGB_8888)));
        ArrayList<View> apps = new ArrayList<View>();
        pager.findViewsWithText(apps, "Street Racer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, apps.size());
        assertTrue(apps.get(0).isShown() && apps.get(0).getWidth() > 0);
    }
}
