package com.mitara.appstore.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import app.util.StoreUtils;

import com.mitara.appstore.StandIns;
import com.mitara.common.R;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.AppInfo;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mitara.util.SidebarUtils;

/** Search: hot words, suggestions while typing, results, and an empty query. */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
    }

    static SearchDetailActivity open() {
        final SearchDetailActivity a = Robolectric.setupActivity(SearchDetailActivity.class);
        waitFor(() -> a.popFlowLayout.getChildCount() > 0);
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
}
