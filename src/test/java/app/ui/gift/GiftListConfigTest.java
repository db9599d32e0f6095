package app.ui.gift;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.json.AutoUpdateUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.appstore.ui.fragment.GameRecommendFragment;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.GameInfo;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.widget.RefreshLoadListView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The games tab's gift page: all games with packs on the left, the packs one got on the right. */
@RunWith(RobolectricTestRunner.class)
public class GiftListConfigTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
        STORE.server.claimedGifts.clear();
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
}
