package com.mitara.appstore.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.util.StoreUtils;

import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.fragment.FeedTest;
import com.mitara.common.R;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.entity.SubAppEntity;
import com.mitara.common.ui.GameSubDetailActivity;
import com.mitara.common.ui.widget.AppHorizontalItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import mitara.util.SidebarUtils;

/** Search: hot words, suggestions while typing, results, and an empty query. */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
        STORE.server.clearFaults();
    }

    @After
    public void clearFaults() {
        STORE.server.clearFaults();
    }

    static SearchDetailActivity open() {
        final SearchDetailActivity a = Robolectric.setupActivity(SearchDetailActivity.class);
        // the page enters search mode 50 ms after its start; typed text searches only then
        waitFor(() -> a.searchBar.isSearchMode() && a.popFlowLayout.getChildCount() > 0);
        return a;
    }

    static int count(ListAdapter adapter) {
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    @Test
    public void fromTheMainSearchBarShowsHotWordsSuggestionsAndResultsThatOpenTheirApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.mitara.appstore.R.id.app_banner_search_hint).performClick();
        final SearchDetailActivity a = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the page enters search mode 50 ms after it opens, as a user's typing finds it
        waitFor(() -> a.searchBar.isSearchMode() && a.popFlowLayout.getChildCount() > 0);
        assertEquals(View.VISIBLE, a.popFlowLayout.getVisibility());
        // the hot words are chips apart: each one's text is padded off its neighbours
        for (int i = 0; i < a.popFlowLayout.getChildCount(); i++) {
            View chip = a.popFlowLayout.getChildAt(i);
            assertTrue(chip.getPaddingLeft() > 0 && chip.getPaddingRight() > 0);
        }
        StandIns.headerBelowStatusBar(a);

        a.searchEditor.setText("notes");
        waitFor(() -> count(a.searchListView.getAdapter()) > 0);
        assertEquals(View.VISIBLE, a.searchListView.getVisibility());

        a.onEditorAction(a.searchEditor, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        waitFor(() -> a.appListView != null && count(a.appListView.getAdapter()) > 0);
        StandIns.layout(a.appListView, 2000);
        // the row's Install button has its size, as in the other rows
        assertTrue(a.appListView.findViewById(R.id.appStatusLay).getHeight() > 0);

        // the first result's row opens its app's page
        a.appListView.findViewById(R.id.app_list_item).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_APP_DETAIL, detail.getComponent().getClassName());
        assertEquals("com.example.notes", ((AppInfo) detail.getExtras().get("original_data")).appPackageName);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aResultsInstallShowsTheAppsAlsoLikedEachWithItsNameAndBrief() throws Exception {
        SearchDetailActivity a = searchNotes();
        String icon = STORE.server.baseUrl() + "/icon/";
        STORE.server.fault("/appstore/api/v1_6/search/SearchSupposeApps", 200, "{\"head\":{\"code\":0},\"body\":{"
                + "\"ad_apps\":[{\"name\":\"Photo Studio\",\"package\":\"com.example.studio\",\"logo\":\"" + icon + "s.png\",\"recmd_brief\":\"Edit photos in a tap\"}],"
                + "\"promote_apps\":[{\"name\":\"Pocket Files\",\"package\":\"com.example.pocket\",\"logo\":\"" + icon + "p.png\",\"recmd_brief\":\"Your files, tidy\"},"
                + "{\"name\":\"Daily Sketch\",\"package\":\"com.example.sketch\",\"logo\":\"" + icon + "d.png\",\"category\":\"Art\"}]}}");
        a.appListView.findViewById(R.id.appStatusLay).performClick();
        waitFor(() -> a.appListView.findViewById(R.id.container_suppose) != null
                && ((ViewGroup) a.appListView.findViewById(R.id.container_suppose)).getChildCount() == 3);
        StandIns.screenshot(a, "search_also_like.png");
        ViewGroup rows = (ViewGroup) a.appListView.findViewById(R.id.container_suppose);
        String[] briefs = {"Edit photos in a tap", "Your files, tidy", "Art"};
        for (int i = 0; i < 3; i++) {
            TextView brief = (TextView) rows.getChildAt(i).findViewById(R.id.tv_item_desc);
            assertEquals(briefs[i], brief.getText().toString());
            assertTrue(brief.getWidth() > 0 && rows.getChildAt(i).findViewById(R.id.tv_item_title).getWidth() > 0);
        }
    }

    @Test
    public void anEmptyQuerySearchesTheHintWordOnly() {
        SearchDetailActivity a = open();
        a.searchEditor.setText("");
        assertTrue(a.onEditorAction(a.searchEditor, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.search_invalid_key), ShadowToast.getTextOfLatestToast());
        assertEquals(null, a.appListView);

        // a hot word tapped on the main screen's search bar is the hint, which an empty query searches
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.bannerFlipper.getChildCount() > 0);
        View word = main.bannerFlipper.getCurrentView();
        word.performClick();
        final SearchDetailActivity b = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(word.getTag(), b.searchEditor.getHint().toString());
        b.onEditorAction(b.searchEditor, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        waitFor(() -> b.appListView != null && count(b.appListView.getAdapter()) > 0);
        assertEquals(word.getTag(), b.searchEditor.getText().toString());
    }

    @Test
    public void aHotAppTappedTwiceInQuickSuccessionOpensItsPageOnce() {
        SearchDetailActivity a = open();
        View cell = FeedTest.find(a.hotAppsGroupView, AppHorizontalItemView.class);
        tap(cell);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_APP_DETAIL, detail.getComponent().getClassName());
        // a second tap within 300 ms of the first is dropped, so the page does not open twice
        tap(cell);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A tap at the middle of the view, as a finger gives it. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the view runs its click, and clears its pressed look, from the looper
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** From the main screen's search bar, a search answered with a row with three images, a top ad and an upcoming game. */
    static SearchDetailActivity searchWithEachRowKind() {
        STORE.server.fault("/appstore/api/v1_6/search/psearch", 200, ("{'head':{'code':0,'has_more':false},'body':{'apps':["
                + "{'id':'901','name':'Photo Notes','package':'com.example.photonotes','category':'Tools',"
                + "'filesize':1048576,'logo':'@1','images':['@2','@3','@4']},{'id':'5001','name':'Tower Quest',"
                + "'package':'com.example.towerquest','category':'Strategy','online_time':'1756684800','logo':'@5'}],"
                + "'topad_apps':[{'id':'903','name':'Ad Notes','package':'com.example.adnotes','category':'Tools',"
                + "'filesize':2097152,'logo':'@6'}]}}").replace('\'', '"').replace("@", STORE.server.baseUrl() + "/icon/"));
        SearchDetailActivity a = searchNotes();
        waitFor(() -> row(a.appListView, "com.example.towerquest") != null);
        return a;
    }

    /** From the main screen's search bar, a search for "notes", once its results show. */
    static SearchDetailActivity searchNotes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.mitara.appstore.R.id.app_banner_search_hint).performClick();
        final SearchDetailActivity a = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> a.searchBar.isSearchMode());
        a.searchEditor.setText("notes");
        a.onEditorAction(a.searchEditor, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        waitFor(() -> a.appListView != null && count(a.appListView.getAdapter()) > 0);
        return a;
    }

    static View row(ListView list, String pkg) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object info = list.getChildAt(i).getTag(R.id.appinfo);
            if (info instanceof AppInfo && pkg.equals(((AppInfo) info).appPackageName)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aResultWithImagesShowsThemSideBySide() {
        View row = row(searchWithEachRowKind().appListView, "com.example.photonotes");
        View first = row.findViewById(R.id.iv_first);
        View second = row.findViewById(R.id.iv_second);
        View third = row.findViewById(R.id.iv_third);
        assertTrue(first.getWidth() > 0 && first.getHeight() == first.getWidth());
        assertTrue(second.getTop() == first.getTop() && third.getTop() == first.getTop());
        assertTrue(second.getLeft() > first.getRight() && third.getLeft() > second.getRight());
        assertTrue(third.getRight() <= ((View) third.getParent()).getWidth());
    }

    /** Taps the result row of pkg and checks that it opens that app's detail. */
    static void rowOpensItsApp(String pkg) {
        SearchDetailActivity a = searchWithEachRowKind();
        row(a.appListView, pkg).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreUtils.ACTIVITY_APP_DETAIL, detail.getComponent().getClassName());
        assertEquals(pkg, ((AppInfo) detail.getExtras().get("original_data")).appPackageName);
    }

    @Test
    public void theTopAdRowOpensItsApp() {
        rowOpensItsApp("com.example.adnotes");
    }

    @Test
    public void aResultWithImagesOpensItsAppAlsoInLargeFont() {
        rowOpensItsApp("com.example.photonotes");
        // a font scale above 1 gives the rows the large-font layout, app_list_item_1x4_with_images
        RuntimeEnvironment.setFontScale(1.3f);
        rowOpensItsApp("com.example.photonotes");
    }

    @Test
    public void theUpcomingGameRowOpensItsPage() {
        SearchDetailActivity a = searchWithEachRowKind();
        row(a.appListView, "com.example.towerquest").performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(GameSubDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("5001", ((SubAppEntity) page.getExtras().get("original_data")).getId());
    }

    @Test
    public void withTheSidebarShownALongPressedResultGoesToIt() {
        SidebarUtils.showing = true;
        SearchDetailActivity a = open();
        a.searchEditor.setText("notes");
        waitFor(() -> count(a.searchListView.getAdapter()) > 0);
        StandIns.layout(a.searchListView, 2000);
        // the first result's row held: its list takes the long press
        View row = a.searchListView.getChildAt(a.searchListView.getHeaderViewsCount());
        row.performLongClick();
        assertEquals(a.getString(R.string.share_text_example, "Quick Notes", STORE.server.baseUrl()
                + "/apk/com.example.notes.apk?version_code=241&source=share&version=2"), String.valueOf(SidebarUtils.link));
        SidebarUtils.showing = false;
    }

    @Test
    public void openedWithAKeywordItSuggestsWhatIsTypedNext() {
        // as a market://search link opens it: type 8, its keyword searched at once
        final SearchDetailActivity a = openedWith(8);
        // the user's next typing brings its suggestions
        a.searchEditor.setText("calc");
        waitFor(() -> suggests(a, "com.example.calc"));
        assertTrue(suggests(a, "com.example.calc"));
        assertEquals(View.VISIBLE, a.searchListView.getVisibility());
    }

    @Test
    public void openedByAMapSearchAndClearedItShowsTheHotWords() {
        // as a map link opens it: type 9, its words searched at once
        final SearchDetailActivity a = openedWith(9);
        // the user clears the box: the page of hot words and history comes back
        a.searchEditor.setText("");
        waitFor(() -> a.popFlowLayout.getChildCount() > 0);
        assertTrue(a.popFlowLayout.getChildCount() > 0);
        assertTrue(a.popFlowLayout.isShown());
    }

    /** The page as a link of the given type opens it with "notes", once that search's results are in. */
    static SearchDetailActivity openedWith(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
                .putExtra("original_type", type).putExtra("original_extra", "notes");
        final SearchDetailActivity a = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        waitFor(() -> a.searchBar.isSearchMode() && a.appListView != null && count(a.appListView.getAdapter()) > 0);
        return a;
    }

    static boolean suggests(SearchDetailActivity a, String pkg) {
        ListAdapter adapter = a.searchListView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof AppInfo && pkg.equals(((AppInfo) item).appPackageName)) {
                return true;
            }
        }
        return false;
    }
}
