package com.mitara.common.core.ui.fragment;

import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.find;
import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.json.AutoUpdateUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.core.ui.fragment.tab.TabFragment;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.adapter.TopicListAdapter;
import com.mitara.common.ui.CategoryListActivity;
import com.mitara.common.ui.widget.AppGroupView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The app manager's recommended groups under its tabs, from the start. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerGroupsTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void eachTabShowsItsRecommendedGroupsAndSeeAllListsAGroupsApps() {
        // the vendor's devices have the system apps tab
        ShadowBuild.setManufacturer("stone");
        StandIns.device();
        MainActivity activity = AppManagerFragmentTest.start();
        View tabs = activity.findViewById(R.id.tab_content);
        // under each tab's own list: the server's groups, the first of them Tools
        for (int tab : new int[] {R.id.collection_btn, R.id.system_apps_btn, R.id.update_btn}) {
            activity.findViewById(tab).performClick();
            pump(() -> find(tabs, "Tools") != null);
            assertNotNull(find(tabs, "Tools"));
        }
        // the group's See all lists the group's apps
        AppManagerFragmentTest.row(find(tabs, "Tools"), AppGroupView.class).findViewById(R.id.app_group_more).performClick();
        CategoryListActivity all = Robolectric.buildActivity(CategoryListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        pump(() -> all.mAppListView.getChildCount() > 2);
        Set<String> apps = new HashSet<>();
        for (int i = 0; i < all.mAppListView.getChildCount(); i++) {
            Object app = all.mAppListView.getChildAt(i).getTag(R.id.appinfo);
            if (app instanceof AppInfo) {
                apps.add(((AppInfo) app).appPackageName);
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.notes", "com.example.files", "com.example.calc", "com.example.scanner")), apps);
    }

    @Test
    public void rowsAddedUnderATabsListAreAnnouncedAsInserted() {
        // the tab bar's tap interval is kept in a static across tests, on a clock that each test resets
        AutoUpdateUtils.lastCheckTime = 0;
        MainActivity activity = AppManagerFragmentTest.start();
        pump(() -> find(activity.findViewById(R.id.tab_content), "Tools") != null);
        MainFragment main = (MainFragment) ((AppManagerFragment) activity.fragmentMap.get(R.id.bottom_tab_app_manager)).currentFragment;
        TabFragment tab = main.tabFragments.get(main.currentTabIndex);
        RecyclerView.Adapter adapter = tab.recyclerView.getAdapter();
        // the count of rows that the list has been told of, as the RecyclerView keeps it
        final int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        AppInfo app = new AppInfo();
        app.appPackageName = "com.example.more";
        app.appName = "More";
        tab.refreshList(tab.recyclerView, Arrays.asList(new TopicListAdapter.TopicItem(6, app), new TopicListAdapter.TopicItem(6, app)), false, false);
        assertEquals(adapter.getItemCount(), told[0]);
    }
}
