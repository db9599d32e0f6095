package com.mitara.common.core.ui;

import static com.mitara.common.core.ui.AppDetailActivityTest.open;
import static com.mitara.common.core.ui.AppDetailActivityTest.text;
import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.util.StoreUtils;

import com.draberen.account.ui.activity.LoginCloudActivity;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.appstore.ui.fragment.FeedTest;
import com.mitara.appstore.ui.fragment.RecommendFragment;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.tangram.view.TangramAppItemView;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A game's gift packs on its detail screen: a pack's page, and getting a pack's code. */
@RunWith(RobolectricTestRunner.class)
public class GiftPackTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
        StoreUtils.lastClickTime = 0;
        // no pack handed out yet
        STORE.server.claimedGifts.clear();
    }

    static View row(AppDetailActivity a, int position) {
        ListView gifts = (ListView) a.findViewById(R.id.game_gift_pack_content);
        return gifts.getAdapter().getView(position, null, gifts);
    }

    @Test
    public void aPacksRowOpensItsPage() {
        AppDetailActivity a = open("com.example.blocks");
        row(a, 0).performClick();
        View page = a.gameHelper.detailView;
        assertNotNull(page);
        assertEquals("Starter pack", ((TextView) page.findViewById(R.id.gift_name)).getText().toString());
        assertEquals("200 coins and 3 hints",
                ((TextView) page.findViewById(R.id.game_gift_content)).getText().toString());
        assertEquals("Get", ((TextView) page.findViewById(R.id.game_use_gift)).getText().toString());
    }

    @Test
    public void theSecondPacksPageShowsAndGetsThatPack() {
        // the weekend pack, all taken in the catalog, has some left
        JsonObject weekend = STORE.server.find("com.example.blocks").getAsJsonArray("gifts").get(1).getAsJsonObject();
        weekend.addProperty("rest_count", 5);
        try {
            AccountDataCache.getInstance().setLogin(true);
            waitFor(() -> AccountDataCache.getInstance().isLogin());
            AppDetailActivity a = open("com.example.blocks");
            row(a, 0).performClick();
            a.onBackPressed();
            row(a, 1).performClick();
            assertEquals("Weekend pack", text(a, R.id.gift_name));
            assertEquals("A golden block", text(a, R.id.game_gift_content));
            a.findViewById(R.id.game_use_gift).performClick();
            waitFor(() -> !STORE.server.claimedGifts.isEmpty());
            assertEquals("[g702]", STORE.server.claimedGifts.keySet().toString());
        } finally {
            weekend.addProperty("rest_count", 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromTheGameFeedAPacksPageReadsAcrossTheScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment games = FeedTest.openGameFeed(main);
        StandIns.layout(games.mainRecycler, 2000);
        for (int i = 0; i < games.mainRecycler.getChildCount(); i++) {
            View cell = games.mainRecycler.getChildAt(i);
            if (cell instanceof TangramAppItemView && "com.example.blocks".equals(((TangramAppItemView) cell).mAppInfo.appPackageName)) {
                cell.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        AppDetailActivity a = open(shadowOf(main).getNextStartedActivity());
        row(a, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.screenshot(a, "gift_pack_page.png");
        // the pack's texts take the page's width, not the logo's
        assertEquals(a.contentLayout.getWidth(), a.gameHelper.detailView.findViewById(R.id.game_gift_content).getWidth());
    }

    @Test
    public void everyPackShowsTheSixthAfterMore() {
        // the game has five more packs than the catalog gives it: six are left
        JsonArray packs = STORE.server.find("com.example.blocks").getAsJsonArray("gifts");
        for (int i = 0; i < 5; i++) {
            JsonObject pack = packs.get(0).getAsJsonObject().deepCopy();
            pack.addProperty("id", "extra" + i);
            packs.add(pack);
        }
        try {
            AppDetailActivity a = open("com.example.blocks");
            ListView gifts = (ListView) a.findViewById(R.id.game_gift_pack_content);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(5, gifts.getChildCount());
            a.findViewById(R.id.game_gift_pack_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(6, gifts.getChildCount());
        } finally {
            for (int i = 0; i < 5; i++) {
                packs.remove(packs.size() - 1);
            }
        }
    }

    @Test
    public void withoutAnAccountGettingAPackAsksToLogIn() {
        AccountDataCache.getInstance().setLogin(false);
        AppDetailActivity a = open("com.example.blocks");
        row(a, 0).findViewById(R.id.game_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginCloudActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(STORE.server.claimedGifts.isEmpty());
    }

    @Test
    public void gettingAPackHandsOutItsCode() {
        AccountDataCache.getInstance().setLogin(true);
        waitFor(() -> AccountDataCache.getInstance().isLogin());
        final AppDetailActivity a = open("com.example.blocks");
        View get = row(a, 0).findViewById(R.id.game_btn);
        GiftPackInfo pack = (GiftPackInfo) get.getTag(R.id.appinfo);
        assertEquals("g701", pack.mId);
        int left = pack.mCount;
        get.performClick();

        waitFor(() -> pack.isReceived);
        assertEquals("GIFT-G701", STORE.server.claimedGifts.get("g701"));
        assertEquals("GIFT-G701", pack.mGiftPackCode);
        assertEquals(left - 1, pack.mCount);
        Fragment dialog = a.getFragmentManager().findFragmentByTag("GET_GIFT_SUCCESS");
        assertNotNull(dialog);
        assertEquals("Gift received", shadowOf(((DialogFragment) dialog).getDialog()).getTitle().toString());
        // the pack is now used rather than got: the row offers to use its code
        assertEquals("Use", ((TextView) row(a, 0).findViewById(R.id.game_btn)).getText().toString());
    }

    @Test
    public void aPacksPageOpensOnTheDetailOfAnAppFromAnotherSource() {
        // an app listed from another source: its detail page has no collect button
        AppInfo info = new AppInfo();
        info.appPackageName = "com.example.blocks";
        info.appSource = "other";
        AppDetailActivity a = open(new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("original_data", info));
        row(a, 0).performClick();
        assertEquals("Starter pack", text(a, R.id.gift_name));
        a.onBackPressed();
        // back on the detail page, whose title bar is restored
        assertEquals(View.GONE, a.titleView.getVisibility());
        assertEquals(false, a.isFinishing());
    }
}
