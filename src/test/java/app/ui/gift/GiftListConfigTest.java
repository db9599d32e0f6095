package app.ui.gift;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.json.AutoUpdateUtils;
import app.util.StoreUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.appstore.ui.fragment.FeedTest;
import com.mitara.appstore.ui.fragment.GameRecommendFragment;
import com.mitara.appstore.ui.fragment.RecommendFragment;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.GameInfo;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.tangram.view.TangramBannerView;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.widget.RefreshLoadListView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The games tab's gift page: all games with packs on the left, the packs one got on the right. */
@RunWith(RobolectricTestRunner.class)
public class GiftListConfigTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
        STORE.server.claimedGifts.clear();
        STORE.server.clearFaults();
    }

    static GameRecommendFragment giftPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab switches closer than 300 ms apart are dropped, by a static time the test before leaves
        AutoUpdateUtils.lastCheckTime = -1000;
        main.findViewById(R.id.bottom_tab_rank).performClick();
        final GameRecommendFragment games = (GameRecommendFragment) main.fragmentMap.get(R.id.bottom_tab_rank);
        waitFor(() -> games.giftConfig != null);
        games.showGiftPage(false);
        return games;
    }

    /** From the start: the games tab's banner of topic 2 (which the stand-in never sends) opens the gift page. */
    static GiftListConfig giftPageFromBanner(MainActivity main) throws Exception {
        STORE.server.fault("/appstore/api/v1_6/recommend/list", 200, "{\"head\":{\"code\":0,\"has_more\":false},"
                + "\"body\":[{\"location\":1,\"type\":10,\"show_count\":1,\"items\":[{\"type\":3,\"appType\":\"2\","
                + "\"topic_id\":\"2\",\"name\":\"Gifts\",\"icon\":\"" + STORE.server.baseUrl() + "/icon/gifts.png\"}]}]}");
        RecommendFragment games = FeedTest.openGameFeed(main);
        StandIns.layout(games.mainRecycler, 2000);
        FeedTest.find(games.mainRecycler, TangramBannerView.class).mImageView.performClick();
        final GiftListConfig gifts = games.giftConfig;
        waitFor(() -> gifts.primaryList != null && rows(gifts.primaryList).getCount() > 0);
        return gifts;
    }

    /** The list's rows, without its pull-to-refresh header and load-more footer. */
    static ListAdapter rows(RefreshLoadListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theLeftTabListsTheGamesWithPacksLeft() {
        final GameRecommendFragment games = giftPage();
        final GiftListConfig gifts = games.giftConfig;
        waitFor(() -> gifts.primaryList != null && gifts.primaryList.getVisibility() == View.VISIBLE
                && rows(gifts.primaryList).getCount() > 0);
        assertTrue(gifts.isLeftSelected());
        assertEquals("9015", gifts.getPageCode());
        assertEquals(1, rows(gifts.primaryList).getCount());
        GameInfo game = (GameInfo) rows(gifts.primaryList).getItem(0);
        assertEquals("com.example.blocks", game.mPackageName);
        // one of its two packs is left
        assertEquals("1", game.mCount);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGiftPageFromItsBannerShowsTheListBelowItsTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GiftListConfig gifts = giftPageFromBanner(main);
        StandIns.screenshot(main, "gift_page.png");
        // the list takes the page's width, below the All gifts / My gifts tabs
        assertEquals(gifts.radioListView.getWidth(), gifts.primaryList.getWidth());
        assertTrue(gifts.radioListView.getContainer().getTop() >= gifts.radioListView.mRadioGroup.getBottom());
    }

    @Test
    public void aGameInTheGiftListOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GiftListConfig gifts = giftPageFromBanner(main);
        rows(gifts.primaryList).getView(0, null, gifts.primaryList).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_APP_DETAIL, detail.getComponent().getClassName());
        assertEquals("com.example.blocks", ((AppInfo) detail.getSerializableExtra("original_data")).appPackageName);
    }

    @Test
    public void theRightTabWantsAnAccount() {
        AccountDataCache.getInstance().setLogin(false);
        final GiftListConfig gifts = giftPage().giftConfig;
        gifts.checkListener.onCheckChanged(1);
        assertEquals("9016", gifts.getPageCode());
        assertTrue(gifts.isSecondaryLoginRequired());
    }

    @Test
    public void theRightTabListsThePacksGotWithTheirCodes() {
        AccountDataCache.getInstance().setLogin(true);
        waitFor(() -> AccountDataCache.getInstance().isLogin());
        STORE.server.claimedGifts.put("g701", "GIFT-G701");
        final GiftListConfig gifts = giftPage().giftConfig;
        gifts.checkListener.onCheckChanged(1);
        waitFor(() -> gifts.secondaryList != null && rows(gifts.secondaryList).getCount() > 0);
        assertEquals(1, rows(gifts.secondaryList).getCount());
        GiftPackInfo pack = (GiftPackInfo) rows(gifts.secondaryList).getItem(0);
        assertEquals("Starter pack", pack.mName);
        assertEquals("GIFT-G701", pack.mGiftPackCode);
        View row = rows(gifts.secondaryList).getView(0, null, gifts.secondaryList);
        assertEquals("GIFT-G701", ((TextView) row.findViewById(R.id.game_category)).getText().toString());
    }

    @Test
    public void usingAPackOfAGameNotInstalledDownloadsTheGame() {
        StandIns.device();
        AccountDataCache.getInstance().setLogin(true);
        waitFor(() -> AccountDataCache.getInstance().isLogin());
        STORE.server.claimedGifts.put("g701", "GIFT-G701");
        final GameRecommendFragment games = giftPage();
        final GiftListConfig gifts = games.giftConfig;
        gifts.radioListView.mRight.performClick();
        waitFor(() -> gifts.secondaryList != null && rows(gifts.secondaryList).getCount() > 0);
        View row = rows(gifts.secondaryList).getView(0, null, gifts.secondaryList);
        row.findViewById(R.id.game_btn).performClick();
        waitFor(() -> games.getActivity().getFragmentManager().findFragmentByTag("USE_GIFT_NO_APP") != null);
        DialogFragment use = (DialogFragment) games.getActivity().getFragmentManager().findFragmentByTag("USE_GIFT_NO_APP");
        ((AlertDialog) use.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.idle();
        AppInfo game = (AppInfo) StandIns.nextService(AppsDownloadService.class).getSerializableExtra("download_info");
        assertEquals(STORE.server.baseUrl() + "/apk/com.example.blocks.apk?version_code=15", game.appDownloadUrl);
    }

    @Test
    public void aGiftPushOpensTheGiftPageOnlyOnce() {
        Intent push = new Intent("mitara.appstore.recommend.app.detail.internal")
                .setClass(StandIns.app(), MainActivity.class).putExtra("type", "gift");
        AutoUpdateUtils.lastCheckTime = -1000;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        final GameRecommendFragment games = (GameRecommendFragment) controller.get().fragmentMap.get(R.id.bottom_tab_rank);
        waitFor(() -> games.getState() == 11);
        assertEquals(11, games.getState());
        controller.get().onBackPressed();
        waitFor(() -> games.getState() == 0);
        // the user leaves the store and comes back: the games stay, the gift page does not open again
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, games.getState());
    }
}
