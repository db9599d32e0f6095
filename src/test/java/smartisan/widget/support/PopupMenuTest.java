package smartisan.widget.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartisan.widget.BottomMenuPopupWindow;
import smartisan.widget.R;

/** The popup and grid menus report the item picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupMenuTest {

    @Test
    public void listMenuRunsThePickedItemAndSeparatesGroups() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuBuilder items = new MenuBuilder(activity);
        final List<Integer> picked = new ArrayList<>();
        MenuItem.OnMenuItemClickListener l = item -> picked.add(item.getItemId());
        items.add(2, 20, 0, "Delete").setOnMenuItemClickListener(l);
        items.add(1, 10, 0, "Ignore").setOnMenuItemClickListener(l);
        items.add(1, 11, 0, "Hidden").setVisible(false);
        SmartisanListPopupMenu menu = new SmartisanListPopupMenu(activity);
        menu.setAnchorView(activity.getWindow().getDecorView());
        menu.setAdapter(new GroupMenuAdapter(items));
        menu.setMenuListTitleVisible(false);
        menu.show(SmartisanListPopupMenu.DIRECTION_UP, 100, 200, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Groups in order, a divider between them, and no hidden item.
        ListView list = menu.mListView;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(GroupMenuAdapter.DIVIDER_TYPE, list.getAdapter().getItemViewType(1));
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(Arrays.asList(20), picked);
        assertFalse(menu.mPopupWindow.isShowing());
        // The divider runs nothing.
        menu.show(0, 100, 200, 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, picked.size());
    }

    @Test
    public void gridIconMenuPicksAcrossPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new SmartisanGridIconPopupMenu(activity, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        SmartisanGridIconPopupMenu menu = new SmartisanGridIconPopupMenu(activity, 4);
        int[] icons = new int[14];
        Arrays.fill(icons, R.drawable.standard_icon_filter_selector);
        menu.setIcons(icons);
        final List<Integer> picked = new ArrayList<>();
        menu.setOnMenuItemClickListener(picked::add);
        menu.showCenter();
        shadowOf(Looper.getMainLooper()).idle();
        // 4 columns by 3 rows a page: 14 icons make a page of 12 and one of 2.
        assertEquals(2, menu.mPagerAdapter.getCount());
        assertEquals(2, ((GridView) menu.mPageViews.get(1)).getAdapter().getCount());
        GridView first = (GridView) menu.mPageViews.get(0);
        first.performItemClick(first.getChildAt(5), 5, 5);
        menu.mPager.setCurrentItem(1);
        GridView second = (GridView) menu.mPageViews.get(1);
        second.performItemClick(second.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList(5, 13), picked);
        menu.dismiss();
        assertFalse(menu.mPopupWindow.isShowing());
    }

    @Test
    public void gridIconMenuDismissedBeforeShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SmartisanGridIconPopupMenu(activity, 4).dismiss();
    }

    @Test
    public void bottomMenuShowsOnlyVisibleItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Menu items = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        items.add(0, 1, 0, "Share");
        items.add(0, 2, 0, "Hidden").setVisible(false);
        items.add(0, 3, 0, "Copy link");
        BottomMenuPopupWindow window = new BottomMenuPopupWindow(activity);
        final List<CharSequence> picked = new ArrayList<>();
        window.setOnItemClickListener((parent, view, position, id) ->
                picked.add(((MenuItem) parent.getItemAtPosition(position)).getTitle()));
        window.showBrowserMenu(activity.getWindow().getDecorView(), items, 100, 600, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, window.mGridView.getAdapter().getCount());
        window.mGridView.performItemClick(null, 1, 3);
        assertEquals(Arrays.asList("Copy link"), picked);
        // A tap beside the panel closes the menu after its exit animation.
        window.onClick(window.getContentView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(window.isShowing());
    }
}
