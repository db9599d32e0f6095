package com.mitara.appstore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.json.AutoUpdateUtils;
import app.util.StoreUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.model.Category;
import com.mitara.common.ui.CategoryListActivity;
import com.mitara.common.ui.RankingListActivity;
import com.mitara.common.ui.widget.AbstractAppItemView;
import com.mitara.common.ui.widget.AppGroupView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.mitara.common.core.ui.StoreServerRule;

import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.find;

/** The category and ranking tabs fill from the store server; a category opens its app list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryRankingTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // the tab bar's tap interval is kept in a static across tests, on a clock that each test resets
        AutoUpdateUtils.lastCheckTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void openTab(int tab) {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
    }

    static int count(ListView list) {
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View withTag(View view, Class<?> type) {
        if (type.isInstance(view.getTag()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the Categories tab's first category: the intent that opens its app list. */
    Intent tapACategory() throws Exception {
        openTab(R.id.bottom_tab_category);
        final CategoryFragment categories = (CategoryFragment) main.fragmentMap.get(R.id.bottom_tab_category);
        StandIns.await(() -> categories.categoryAdapter.getCount() > 0);
        StandIns.layout(categories.categoryListView, 2000);
        View tools = withTag(categories.categoryListView, Category.class);
        assertNotNull(tools);
        tools.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_CATEGORY, open.getComponent().getClassName());
        return open;
    }

    @Test
    public void aCategoryOpensItsAppList() throws Exception {
        final CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, tapACategory()).setup().get();
        StandIns.await(() -> count(list.mAppListView) > 0);
    }

    @Test
    public void theCategoryTabsOwnListShowsACategoryAndASubCategoryTapListsItsApps() throws Exception {
        tapACategory();
        final CategoryFragment categories = (CategoryFragment) main.fragmentMap.get(R.id.bottom_tab_category);
        // Tools in the tab's own app list: its four apps, an "all" button and one for each of Utilities and Files
        categories.changeState(2);
        CategoryFragment.loadAppList(categories, Long.parseLong(categories.selectedCategory.getId()));
        StandIns.await(() -> count(categories.appListView) == 4 && categories.subCategoryGroup.getChildCount() == 3);
        // Files lists its two
        categories.subCategoryGroup.getChildAt(2).performClick();
        StandIns.await(() -> count(categories.appListView) == 2);
    }

    @Test
    public void aCategoryListThatFailedLoadsOnRetry() throws Exception {
        Intent open = tapACategory();
        store.server.fault("/api/v1_5/category/apps", 500, "down");
        final CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, open).setup().get();
        StandIns.await(() -> list.findViewById(R.id.refresh_btn) != null && list.findViewById(R.id.refresh_btn).isShown());
        assertNotNull(find(list.mStateView, "Data error, please try later"));

        store.server.clearFaults();
        list.findViewById(R.id.refresh_btn).performClick();
        StandIns.await(() -> count(list.mAppListView) > 0 && list.mAppListView.isShown());
    }

    @Test
    public void theGameCategoriesShowUnderTheirHeadingAndAOneChildCategoryListsItsApps() throws Exception {
        openTab(R.id.bottom_tab_category);
        final CategoryFragment categories = (CategoryFragment) main.fragmentMap.get(R.id.bottom_tab_category);
        StandIns.await(() -> categories.categoryAdapter.getCount() > 0);
        StandIns.layout(categories.categoryListView, 2000);
        // the game categories follow their heading, which leads the row of the first of them
        View row = find(categories.categoryListView, "Game categories");
        while (row.getParent() != categories.categoryListView) {
            row = (View) row.getParent();
        }
        assertNotNull(find(row, "Puzzle"));
        assertNotNull(find(categories.categoryListView, "Cards"));

        // Health has one child category, Fitness: its page lists the fitness apps (nine of its twelve in the group)
        View health = find(categories.categoryListView, "Health");
        while (!(health.getTag() instanceof Category)) {
            health = (View) health.getParent();
        }
        health.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_RANKING, open.getComponent().getClassName());
        final RankingListActivity page = Robolectric.buildActivity(RankingListActivity.class, open).setup().get();
        StandIns.await(() -> page.mListView != null && page.mListView.getVisibility() == View.VISIBLE);
        StandIns.layout(page.mListView, 2000);
        assertNotNull(find(page.mListView, "Fitness"));
        AppGroupView group = FeedTest.find(page.mListView, AppGroupView.class);
        assertEquals(9, group.mViews.size());
        assertEquals("Step Counter", ((AbstractAppItemView) group.mViews.get(0)).mAppInfo.appName);
    }

    @Test
    public void rankingsFillFromTheServer() throws Exception {
        openTab(R.id.bottom_tab_game);
        final RankingFragment ranking = (RankingFragment) main.fragmentMap.get(R.id.bottom_tab_game);
        StandIns.await(() -> count(ranking.rankingListView) + count(ranking.weeklyListView)
                + count(ranking.downloadListView) > 0);
        assertEquals("Weekly", ranking.tabButtonGroup.getButton(0).getText().toString());
    }

    @Test
    public void theDownloadTabShowsAShortFirstPageInItsHeader() throws Exception {
        // a first page of two games: both go to the header, and the list below is empty
        store.server.fault("/appstore/api/v1_5/app/topList", 200, "{\"head\":{\"code\":0,\"has_more\":false},"
                + "\"body\":{\"apps\":[" + game(91, "com.example.one", "One") + "," + game(92, "com.example.two", "Two") + "]}}");
        openTab(R.id.bottom_tab_game);
        final RankingFragment ranking = (RankingFragment) main.fragmentMap.get(R.id.bottom_tab_game);
        ranking.tabButtonGroup.getButton(2).performClick();
        StandIns.await(() -> "Two".contentEquals(ranking.headerView.itemView2.mAppName.getText()));
        assertEquals("One", ranking.headerView.itemView1.mAppName.getText().toString());
        assertEquals(View.INVISIBLE, ranking.headerView.itemView3.getVisibility());
    }

    static String game(int id, String pkg, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"package\":\"" + pkg
                + "\",\"version_code\":3,\"filesize\":1234,\"download_url\":\"http://127.0.0.1/" + pkg + ".apk\"}";
    }
}
