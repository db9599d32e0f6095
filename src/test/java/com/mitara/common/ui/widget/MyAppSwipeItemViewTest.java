package com.mitara.common.ui.widget;

import static com.mitara.common.ui.widget.SwipeItemViewTest.drag;
import static com.mitara.common.ui.widget.SwipeItemViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.mitara.common.R;

import smartisan.widget.support.PopupMenuLongPressedListItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The swipe rows of the my-apps and install-history lists: a row swiped to the right shows its
 * delete action, and the action goes to the list's OnSwipeItemActionListener with the row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppSwipeItemViewTest {

    @Test
    public void swipingAHistoryRowShowsDeleteAndHandsTheRowToItsListener() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        final MyAppSwipeItemView.OnSwipeItemActionListener listener = new MyAppSwipeItemView.OnSwipeItemActionListener() {
            public void performBottomBtnClick(View v, MyAppSwipeItemView item) {
                calls.add("delete " + item.getTag() + (v == item.mDeletBtn ? " by its button" : ""));
            }
            public void showAppDetailInfo(View v) { calls.add("detail"); }
            public void freezeRadioButtons() { calls.add("freeze"); }
            public void activeRadioButtons() { calls.add("active"); }
            public boolean isMyAppsDownloading() { return false; }
            public void refreshDataFromServer(Object object) { }
        };
        // swipe type 4: the install history's rows (AppListView.createSwipeListView(.., 2, 4, ..))
        MyAppSwipeItemView.setItemSwipeType(4);
        MyAppSwipeListView list = new MyAppSwipeListView(activity);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 3; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                MyAppSwipeItemView row = (MyAppSwipeItemView) convertView;
                if (row == null) {
                    // built as the inflater builds a myapp_swipe_list_item
                    row = new MyAppSwipeItemView(parent.getContext());
                    row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    row.addView(new FrameLayout(parent.getContext()), new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    row.onFinishInflate();
                    row.setSwipeItemActionListener(listener);
                }
                row.setTag("row" + position);
                return row;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        settle();

        MyAppSwipeItemView row = (MyAppSwipeItemView) list.getChildAt(2);
        drag(list, 20, 250, 320, 250);
        settle();

        assertTrue(row.isLeftOpen());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.left_open_cover_left), row.mCurrentCoverLeft);
        assertEquals(activity.getString(R.string.content_description_delete), row.mDeletBtn.getContentDescription());

        row.mDeletBtn.performClick();
        assertEquals("[freeze, delete row2 by its button, active]", calls.toString());
        settle();
        assertTrue(row.isClosed());

        // a long press on a row offers its delete in a popup menu, which deletes it too
        MyAppSwipeItemView other = (MyAppSwipeItemView) list.getChildAt(1);
        other.mTopShownView.performLongClick();
        settle();
        assertTrue(other.mPopupMenu.mPopupWindow.isShowing());
        PopupMenuLongPressedListItem item = (PopupMenuLongPressedListItem) other.mPopupMenu.mListView.getChildAt(0);
        assertEquals(activity.getString(R.string.menu_action_title_delete), item.mTitleText.getText().toString());
        assertTrue(item.mIcon.getDrawable() != null);
        other.mPopupMenu.mListView.performItemClick(item, 0, 0);
        assertEquals("delete row1 by its button", calls.get(4));
        assertFalse(other.mPopupMenu.mPopupWindow.isShowing());
    }

    @Test
    public void aQuickSwipeRightStopsTheRowAtItsOpenSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyAppSwipeListView list = rows(activity, new ArrayList<String>());
        MyAppSwipeItemView row = (MyAppSwipeItemView) list.getChildAt(1);
        // a fling: a short, fast stroke that lets go short of the open slot
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 150, 0));
        for (int x = 30; x <= 60; x += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 150, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 60, 150, 0));
        settle();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.left_open_cover_left), row.mCurrentCoverLeft);
    }

    @Test
    public void aLongPressShowsTheMenuAndOpensNoDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MyAppSwipeListView list = rows(activity, calls);
        MyAppSwipeItemView row = (MyAppSwipeItemView) list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 150, 0));
        for (int held = 0; held <= ViewConfiguration.getLongPressTimeout(); held += 100) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 150, 0));
        settle();
        assertTrue(row.mPopupMenu.mPopupWindow.isShowing());
        assertEquals("[]", calls.toString());
    }

    /** Three history rows (swipe type 4) in a 480 x 800 list, each 100 high. */
    static MyAppSwipeListView rows(Activity activity, final List<String> calls) {
        final MyAppSwipeItemView.OnSwipeItemActionListener listener = new MyAppSwipeItemView.OnSwipeItemActionListener() {
            public void performBottomBtnClick(View v, MyAppSwipeItemView item) { calls.add("delete"); }
            public void showAppDetailInfo(View v) { calls.add("detail"); }
            public void freezeRadioButtons() { }
            public void activeRadioButtons() { }
            public boolean isMyAppsDownloading() { return false; }
            public void refreshDataFromServer(Object object) { }
        };
        MyAppSwipeItemView.setItemSwipeType(4);
        MyAppSwipeListView list = new MyAppSwipeListView(activity);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 3; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView != null) {
                    return convertView;
                }
                MyAppSwipeItemView row = new MyAppSwipeItemView(parent.getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                row.addView(new FrameLayout(parent.getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                row.onFinishInflate();
                row.setSwipeItemActionListener(listener);
                return row;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        settle();
        return list;
    }
}
