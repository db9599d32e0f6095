package smartisan.widget.tabswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartisan.widget.R;
import smartisan.widget.tabswitcher.model.ITabManager;
import smartisan.widget.tabswitcher.model.Tab;

/** The tab switcher: a tab held on the editable bar and dropped on the tab bar swaps the two. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabSwitcherTest {

    static Tab tab(final int id, final boolean switchable) {
        return new Tab() {
            public int getId() { return id; }
            public int getTextResId() { return R.string.today_text; }
            public int getDrawableResId() { return R.drawable.quickbar_highlight; }
            public int getMoreTabDrawableResId() { return R.drawable.circle_mask; }
            public boolean switchable() { return switchable; }
        };
    }

    static class Manager implements ITabManager {
        final List<Tab> tabs = new ArrayList<>(Arrays.asList(tab(1, true), tab(2, false)));
        final List<Tab> more = new ArrayList<>(Arrays.asList(tab(3, true), tab(4, true)));
        final List<String> swaps = new ArrayList<>();
        public void init() { }
        public List<Tab> getTabs() { return tabs; }
        public List<Tab> getMoreTabs() { return more; }
        public void replaceTabList(Tab newTab, Tab oldTab) { swaps.add(newTab.getId() + " for " + oldTab.getId()); }
    }

    private static LinearLayout bar(Activity activity, LinearLayout parent) {
        LinearLayout bar = new LinearLayout(activity);
        for (int i = 0; i < 2; i++) {
            bar.addView(new RadioButton(activity), new LinearLayout.LayoutParams(0, 120, 1f));
        }
        parent.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        return bar;
    }

    private static void touch(AnimationPanel panel, int action, View slot) {
        int[] loc = new int[2];
        slot.getLocationOnScreen(loc);
        long now = SystemClock.uptimeMillis();
        panel.onTouchEvent(MotionEvent.obtain(now, now, action, loc[0] + slot.getWidth() / 2f,
                loc[1] + slot.getHeight() / 2f, 0));
    }

    @Test
    public void heldTabDroppedOnTheTabBarSwapsPlaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout bars = new LinearLayout(activity);
        bars.setOrientation(LinearLayout.VERTICAL);
        root.addView(bars);
        LinearLayout editable = bar(activity, bars);
        LinearLayout tabBar = bar(activity, bars);
        Manager manager = new Manager();
        EditableBarBehavior editableBehavior = new EditableBarBehavior(editable, manager, false);
        EditableBarBehavior tabBarBehavior = new EditableBarBehavior(tabBar, manager, true);
        AnimationPanel panel = new AnimationPanel(activity, editableBehavior, tabBarBehavior, 0);
        root.addView(panel);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // A quick tap is no hold: nothing is picked.
        touch(panel, MotionEvent.ACTION_DOWN, editable.getChildAt(0));
        touch(panel, MotionEvent.ACTION_UP, editable.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(panel.mPickTab);
        // The second tab is not switchable, so holding it picks nothing either.
        touch(panel, MotionEvent.ACTION_DOWN, editable.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(panel.mPickable);
        touch(panel, MotionEvent.ACTION_UP, editable.getChildAt(1));

        touch(panel, MotionEvent.ACTION_DOWN, editable.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, panel.mPickTab.getTab().getId());
        assertEquals(View.INVISIBLE, editable.getChildAt(0).getVisibility());
        touch(panel, MotionEvent.ACTION_MOVE, tabBar.getChildAt(1));
        touch(panel, MotionEvent.ACTION_UP, tabBar.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("1 for 4"), manager.swaps);
        assertEquals(4, editable.getChildAt(0).getId());
        assertEquals(1, tabBar.getChildAt(1).getId());
        assertEquals(View.VISIBLE, editable.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, tabBar.getChildAt(1).getVisibility());
        assertNull(panel.mPickTab);
    }
}
