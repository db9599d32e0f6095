package com.mitara.appstore.ui.fragment;

import static com.mitara.appstore.StandIns.await;
import static com.mitara.appstore.StandIns.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.LinearLayout;

import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.core.ui.AppDetailActivity;
import com.mitara.common.ui.CategoryListActivity;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Topic;
import com.mitara.common.tangram.view.AppNavigationView;
import com.mitara.common.tangram.view.AtmosphereMapView;
import com.mitara.common.tangram.view.TangramAppItemView;
import com.mitara.common.tangram.view.TangramBannerView;
import com.mitara.common.tangram.view.TangramAppGroupViewPager;
import com.mitara.common.tangram.view.TangramViewPagerItemView;

import com.mitara.appstore.R;
import com.mitara.appstore.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import app.list.card.PageTags;
import app.tangram.cell.GenericCell;
import com.tmall.wireless.tangram.structure.cell.BannerCell;


import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import com.mitara.common.core.ui.StoreServerRule;

import mitara.util.SidebarUtils;

/** The app and game feeds fill from the store server, page by page, banners first. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Before
    public void setUp() throws Exception {
        app.json.AutoUpdateUtils.lastCheckTime = 0;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int count(RecommendFragment feed) {
        return feed.mainRecycler == null || feed.mainRecycler.getAdapter() == null ? 0
                : feed.mainRecycler.getAdapter().getItemCount();
    }

    /** The app feed, the main screen's first tab, once its first page has come. */
    public static RecommendFragment openAppFeed(MainActivity main) throws Exception {
        final RecommendFragment apps = (RecommendFragment) main.fragmentMap.get(R.id.bottom_tab_app);
        await(() -> PageTags.getPageIndex(apps.mainRecycler) >= 1);
        return apps;
    }

    /** The game feed's tab, a while after the start (the bar takes no switch sooner), once its first page is in. */
    public static RecommendFragment openGameFeed(MainActivity main) throws Exception {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // and not before the static time of the last switch, which a test before may leave ahead of this clock
        app.json.AutoUpdateUtils.lastCheckTime = 0;
        main.findViewById(R.id.bottom_tab_rank).performClick();
        final RecommendFragment games = (RecommendFragment) main.fragmentMap.get(R.id.bottom_tab_rank);
        await(() -> games.mainRecycler != null && PageTags.getPageIndex(games.mainRecycler) >= 1);
        return games;
    }

    @Test
    public void appFeedFillsFromTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = openAppFeed(main);
        assertTrue(count(apps) > 1);
        com.mitara.appstore.StandIns.headerBelowStatusBar(main);

        // tapping an app row opens its detail screen
        layout(apps.mainRecycler, 2000);
        TangramAppItemView row = find(apps.mainRecycler, TangramAppItemView.class);
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_APP_DETAIL, detail.getComponent().getClassName());

        // its download button starts a download
        final AppDetailActivity page = Robolectric.buildActivity(AppDetailActivity.class, detail).setup().get();
        await(() -> page.statusView != null && page.statusView.getTag() instanceof AppInfo);
        final String pkg = ((AppInfo) page.statusView.getTag()).appPackageName;
        // on Wi-Fi with free storage, so that no mobile-data or storage prompt stands before the download
        ShadowStatFs.registerStats(StoreUtils.getDownloadDir().exists() ? StoreUtils.getDownloadDir()
                : page.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        StoreUtils.lastClickTime = 0;
        page.statusView.performClick();
        await(() -> {
            Intent service = shadowOf(BaseApplication.getInstance()).getNextStartedService();
            return service != null && AppsDownloadService.class.getName().equals(service.getComponent().getClassName())
                    && pkg.equals(((AppInfo) service.getExtras().get("download_info")).appPackageName);
        });

        RecommendFragment games = openGameFeed(main);
        assertTrue(count(games) > 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMainScreenDrawsItsRowsReadablyBeforeTheirIconsLoad() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = openAppFeed(main);
        View root = main.getWindow().getDecorView();
        layout(root, 800);
        TangramAppItemView row = find(apps.mainRecycler, TangramAppItemView.class);
        // as the row draws while its icon is still on its way: with the default icon
        row.mIconBitmap = null;
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // the row stands on a light background, against which its grey second line reads
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int background = shot.getPixel(at[0] + 1, at[1] + row.getHeight() / 2);
        float light = Color.luminance(background);
        float text = Color.luminance(row.mCoordinates.categoryTextColor);
        assertTrue(light > 0.8f);
        assertTrue((light + 0.05f) / (text + 0.05f) > 2.5f);
    }

    @Test
    public void theFeedLoadsItsSecondPageAndSwipedToItsEndItsThird() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = (RecommendFragment) main.fragmentMap.get(R.id.bottom_tab_app);
        // the first page says there is more: the next one is fetched and appended
        await(() -> PageTags.getPageIndex(apps.mainRecycler) >= 2);
        // quick upward swipes, each left to settle, carry the list to its end: the third page comes
        for (int i = 0; i < 4; i++) {
            swipeUp(apps.mainRecycler);
        }
        await(() -> PageTags.getPageIndex(apps.mainRecycler) >= 3);
        List<String> shown = new ArrayList<String>();
        for (Object cell : apps.tangram.getEngine().getGroupBasicAdapter().getComponents()) {
            if (cell instanceof GenericCell && ((GenericCell) cell).data instanceof AppInfo) {
                shown.add(((AppInfo) ((GenericCell) cell).data).appPackageName);
            }
        }
        // the newest app leads the first page, the oldest ends the third, and its row shows there
        assertEquals("com.example.scanner", shown.get(0));
        assertEquals("com.example.yoga", shown.get(shown.size() - 1));
        swipeUp(apps.mainRecycler);
        boolean rowShows = false;
        for (int i = 0; i < apps.mainRecycler.getChildCount(); i++) {
            View row = apps.mainRecycler.getChildAt(i);
            rowShows |= row instanceof TangramAppItemView && row.getBottom() <= apps.mainRecycler.getHeight()
                    && "Yoga Daily".equals(((TangramAppItemView) row).mAppInfo.appName);
        }
        assertTrue(rowShows);
    }

    @Test
    public void withTheSidebarShownALongPressedRowGivesItTheRowsShortLink() throws Exception {
        SidebarUtils.showing = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = openAppFeed(main);
        layout(apps.mainRecycler, 2000);
        TangramAppItemView row = find(apps.mainRecycler, TangramAppItemView.class);
        row.performLongClick();
        await(() -> SidebarUtils.link != null);
        // the stand-in's short link for the row's download link
        assertEquals(store.server.baseUrl() + "/s/" + Integer.toHexString(row.mAppInfo.appDownloadUrl.hashCode()),
                SidebarUtils.link.toString());
        SidebarUtils.showing = false;
    }

    /** A quick swipe up the list, as a finger flings it, then the time for it to settle. */
    static void swipeUp(View list) {
        swipe(list, 300, -50);
    }

    static void swipeDown(View list) {
        swipe(list, 50, 50);
    }

    static void swipe(View list, int y, int step) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 100, y + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 100, y + step * 5, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * A feed (the /recommend/list answer) of a pager card (10003, cells of the given type in two
     * pages of the given orientation, headed by a group), an atmosphere card (10004) of four cell 12s,
     * and app rows below them.
     */
    String feed(int cell, int orientation) {
        String[] pkgs = {"notes", "files", "calc", "news", "books", "camera", "gallery", "scanner"};
        String pager = "", atmosphere = "", rows = "";
        for (int i = 0; i < pkgs.length; i++) {
            String app = "\"package\":\"com.example." + pkgs[i] + "\",\"name\":\"" + pkgs[i] + "\",\"logo\":\""
                    + store.server.baseUrl() + "/icon/com.example." + pkgs[i] + ".png\"}";
            pager += ",{\"type\":" + cell + "," + app;
            atmosphere += i < 4 ? ",{\"type\":12," + app : "";
            rows += ",{\"type\":1,\"location\":" + (i + 3) + ",\"items\":[{\"type\":2," + app + "]}";
        }
        return "{\"head\":{\"code\":0,\"has_more\":false},\"body\":[{\"type\":10003,\"location\":1,\"style\":{\"colum\":2,"
                + "\"orientation\":" + orientation + ",\"header_name\":\"Picks\",\"header_group_id\":\"7\"},\"items\":["
                + pager.substring(1) + "]},{\"type\":10004,\"location\":2,\"style\":{},\"items\":[" + atmosphere.substring(1)
                + "]}" + rows + "]}";
    }

    static final String FEED = "/appstore/api/v1_6/recommend/list";

    @Test
    public void thePagerCardShowsItsPagesAgainWhenScrolledPastAndBack() throws Exception {
        store.server.fault(FEED, 200, feed(21, LinearLayout.VERTICAL));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = openAppFeed(main);
        for (int i = 0; i < 3; i++) {
            swipeUp(apps.mainRecycler);
        }
        assertEquals(null, find(apps.mainRecycler, TangramAppGroupViewPager.class));
        for (int i = 0; i < 3; i++) {
            swipeDown(apps.mainRecycler);
        }
        // back in view, its pages come from the pool with their rows bound again, and lay out
        layout(apps.mainRecycler, 2000);
        TangramViewPagerItemView row = find(find(apps.mainRecycler, TangramAppGroupViewPager.class), TangramViewPagerItemView.class);
        assertEquals("notes", row.mAppInfo.appName);
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void thePagerCardsSeeAllOpensItsGroupsApps() throws Exception {
        store.server.fault(FEED, 200, feed(21, LinearLayout.VERTICAL));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = openAppFeed(main);
        ShadowLooper.idleMainLooper();
        find(apps.mainRecycler, TangramAppGroupViewPager.class).mMoreView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("7", open.getStringExtra("category_id"));
        assertEquals("Picks", open.getStringExtra("category_name"));
        final CategoryListActivity group = Robolectric.buildActivity(CategoryListActivity.class, open).setup().get();
        // the page lists the group's apps from the server, the newest first
        await(() -> group.mAppListView.getItemAtPosition(group.mAppListView.getHeaderViewsCount()) instanceof AppInfo);
        assertEquals("Doc Scanner", ((AppInfo) group.mAppListView.getItemAtPosition(group.mAppListView.getHeaderViewsCount())).appName);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNavigationCellsShowTheirIconNameAndButtonApart() throws Exception {
        store.server.fault(FEED, 200, feed(12, LinearLayout.HORIZONTAL));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment games = openGameFeed(main);
        ShadowLooper.idleMainLooper();
        // the atmosphere card's cells, app_navigation_item_height high: icon, name (whole) and button one below the other
        AppNavigationView cell = find(find(games.mainRecycler, AtmosphereMapView.class), AppNavigationView.class);
        assertEquals(AppNavigationView.ITEM_HEIGHT, cell.getHeight());
        assertTrue(cell.iconView.getBottom() <= cell.nameView.getTop() && cell.nameView.getBottom() <= cell.statusView.getTop()
                && cell.statusView.getBottom() <= cell.getHeight() && cell.statusView.getRight() <= cell.getWidth());
        assertEquals(0, cell.nameView.getLayout().getEllipsisCount(0));
    }

    @Test
    public void theGameFeedShowsItsBannersWhichOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment games = openGameFeed(main);
        layout(games.mainRecycler, 2000);
        // the banner card leads the feed, a page for each of the catalog's two game banners; its
        // first banner is the game subscriptions page
        BannerCell carousel = (BannerCell) games.tangram.getEngine().getGroupBasicAdapter().getComponents().get(0);
        assertEquals(2, carousel.mCells.size());
        TangramBannerView banner = find(games.mainRecycler, TangramBannerView.class);
        assertTrue(banner.getHeight() > 0 && banner.getHeight() < 2000);
        banner.mImageView.performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_TOPIC_COMPAT, open.getComponent().getClassName());
        assertEquals("6", ((Topic) open.getSerializableExtra("topic_page")).getPageId());
    }

    @Test
    public void aWebPageBannerOpensItsPageWithItsApp() throws Exception {
        String page = store.server.baseUrl() + "/web/notes.html";
        store.server.fault("/appstore/api/v1_6/recommend/list", 200, "{\"head\":{\"code\":0},\"body\":[{\"location\":1,\"type\":10,"
                + "\"show_count\":1,\"items\":[{\"type\":3,\"appType\":\"3\",\"name\":\"Notes week\",\"icon\":\"" + store.server.baseUrl()
                + "/icon/b.png\",\"package\":\"com.example.notes\",\"app_name\":\"Quick Notes\",\"web_url\":\"" + page + "\",\"label\":[]}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = openAppFeed(main);
        layout(apps.mainRecycler, 2000);
        find(apps.mainRecycler, TangramBannerView.class).mImageView.performClick();
        // the web page shows, then its download view, with the app's action bar and our page loaded
        StoreServerRule.waitFor(() -> apps.detailContainer != null && apps.detailContainer.findViewById(R.id.btn_view_download) != null
                && apps.detailContainer.findViewById(R.id.btn_view_download).isShown());
        assertEquals(page, shadowOf((WebView) apps.detailContainer.findViewById(R.id.detail_webview)).getLastLoadedUrl());
        assertEquals("Quick Notes", ((TextView) apps.detailContainer.findViewById(R.id.app_title)).getText().toString());
    }

    /** A second pager card of the same shape further down, of navigation cells: it shows them, on pages the first card gave back. */
    @Test
    public void aPagerCardBelowAnotherShowsItsOwnKindOfCells() throws Exception {
        String feed = feed(21, LinearLayout.VERTICAL), other = feed(12, LinearLayout.VERTICAL);
        String lowerCard = other.substring(other.indexOf("{\"type\":10003"), other.indexOf(",{\"type\":10004"))
                .replace("\"location\":1,", "\"location\":11,");
        store.server.fault(FEED, 200, feed.substring(0, feed.length() - 2) + "," + lowerCard + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommendFragment apps = openAppFeed(main);
        TangramAppGroupViewPager lower = null;
        for (int i = 0; i < 10 && lower == null; i++) {
            swipeUp(apps.mainRecycler);
            for (int c = 0; c < apps.mainRecycler.getChildCount(); c++) {
                View v = apps.mainRecycler.getChildAt(c);
                if (v instanceof TangramAppGroupViewPager && ((TangramAppGroupViewPager) v).cell != null
                        && ((GenericCell) ((TangramAppGroupViewPager) v).cell.cells.get(0)).type == 12) {
                    lower = (TangramAppGroupViewPager) v;
                }
            }
        }
        layout(apps.mainRecycler, 2000);
        assertEquals(null, find(lower, TangramViewPagerItemView.class));
        assertTrue(find(lower, AppNavigationView.class) != null);
    }
}
