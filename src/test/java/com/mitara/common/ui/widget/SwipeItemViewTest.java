package com.mitara.common.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitara.common.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The swipe rows of the update, collection and ignored-update tabs: a row in a SwipeRecyclerView
 * swiped to the right shows its action, and the action reaches the row's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeItemViewTest {
    static final int ROW_HEIGHT = 100;

    Activity activity;
    SwipeRecyclerView list;
    final List<String> calls = new ArrayList<>();

    final SwipeItemView.OnSwipeItemListener listener = new SwipeItemView.OnSwipeItemListener() {
        public void freezeRadioButtons() { calls.add("freeze"); }
        public void activeRadioButtons() { calls.add("active"); }
        public void onForegroundViewClick(View target) { calls.add("open"); }
        public void onBackgroundViewClick(View target) { calls.add("action " + target.getTag()); }
        public void refreshDataFromServer(Object object) { }
        public boolean isMyAppsDownloading() { return false; }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // built as the inflater builds a swipe_list_item: the cover first, then onFinishInflate
                SwipeItemView row = new SwipeItemView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                row.addView(new FrameLayout(parent.getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                row.onFinishInflate();
                row.setSwipeItemListener(listener);
                row.setItemSwipeType(2);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setTag("row" + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        settle();
    }

    @Test
    public void swipingRightOpensTheRowAndItsActionRuns() {
        SwipeItemView row = (SwipeItemView) list.getChildAt(1);
        drag(list, 20, 150, 20 + 300, 150);
        settle();

        int openLeft = activity.getResources().getDimensionPixelSize(R.dimen.left_open_cover_left);
        assertTrue(row.isLeftOpen());
        assertEquals(openLeft, row.mCurrentCoverLeft);
        assertTrue(list.isSomeItemSwiped());
        // type 2 is the update tab's "ignore" action
        assertEquals(activity.getString(R.string.content_description_ignore), row.mDeletBtn.getContentDescription());

        row.mDeletBtn.performClick();
        // the tabs are held while the action runs; then the list closes the row it was told of
        assertEquals("[freeze, action row1, active]", calls.toString());
        settle();
        assertTrue(row.isClosed());
        assertFalse(list.mIsFrozen);
    }

    @Test
    public void aDownOutsideTheOpenRowClosesItAndAVerticalDragOpensNone() {
        SwipeItemView row = (SwipeItemView) list.getChildAt(0);
        drag(list, 20, 50, 320, 50);
        settle();
        assertTrue(row.isLeftOpen());

        // a tap on another row only closes the open one
        drag(list, 20, 250, 20, 250);
        settle();
        assertTrue(row.isClosed());
        assertEquals("[active]", calls.toString());

        // mostly vertical: the list's scroll, not a swipe
        drag(list, 20, 50, 60, 300);
        settle();
        assertFalse(list.isSomeItemSwiped());
    }

    @Test
    public void aQuickSwipeRightOpensTheRowAtItsSlot() {
        SwipeItemView row = (SwipeItemView) list.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 150, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 20 + 12 * i, 150, 0));
        }
        // let go while moving, short of the open position: a fling
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 20 + 60, 150, 0));
        settle();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.left_open_cover_left), row.mCurrentCoverLeft);
    }

    @Test
    public void aLongPressOnARowShowsItsMenuAndOpensNothing() {
        SwipeItemView row = (SwipeItemView) list.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 150, 0));
        // held past the long-press time, then let go: the menu shows, and the row does not open
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 20, 150, 0));
        settle();
        assertTrue(row.mPopupMenu.mPopupWindow.isShowing());
        assertEquals("[]", calls.toString());
    }

    /** A slow drag (no fling) from one point to another, in steps, then the release. */
    static void drag(View list, int x0, int y0, int x1, int y1) {
        long down = SystemClock.uptimeMillis();
        long t = down;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            t += 500;
            list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        t += 500;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Lets the cover's scroll animations run to their end: a scroll step posts the next one at
     * once, so the clock moves on a frame between steps, as it does on a device.
     */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }
}
