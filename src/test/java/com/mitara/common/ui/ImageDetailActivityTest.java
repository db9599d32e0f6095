package com.mitara.common.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.util.StoreUtils;

import com.mitara.common.R;
import com.mitara.common.core.ui.AppDetailActivity;
import com.mitara.common.core.ui.AppDetailActivityTest;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.ui.fragment.ImageDetailFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screenshots, full screen, opened from an app's detail and loaded from the store server. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
        StoreUtils.lastClickTime = 0;
        // loaders and their bitmaps outlive the test before
        ImageLoader.clearAll();
    }

    static ImageDetailActivity openFrom(AppDetailActivity detail, int id) {
        detail.findViewById(id).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
    }

    @Test
    public void opensAtTheTappedScreenshotAndLoadsIt() {
        final ImageDetailActivity a = openFrom(AppDetailActivityTest.open("com.example.notes"), R.id.appImage2);
        assertEquals(2, a.mAdapter.getCount());
        assertEquals(1, a.mPager.getCurrentItem());
        assertEquals(2, a.dotGroup.getChildCount());

        final ImageDetailFragment shown = (ImageDetailFragment) a.mAdapter.instantiateItem(a.mPager, 1);
        waitFor(() -> shown.mImageView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown.mProgressBar.getVisibility());
        // without a video no page has the play button
        assertTrue(shown.mPlayBtn == null);
    }

    @Test
    public void aTapOnTheScreenshotClosesTheScreen() {
        final ImageDetailActivity a = openFrom(AppDetailActivityTest.open("com.example.notes"), R.id.appImage2);
        final ImageDetailFragment shown = (ImageDetailFragment) a.mAdapter.instantiateItem(a.mPager, 1);
        waitFor(() -> shown.mImageView.getVisibility() == View.VISIBLE && shown.mImageView.getWidth() > 0);
        int[] at = new int[2];
        shown.mImageView.getLocationInWindow(at);
        float x = at[0] + shown.mImageView.getWidth() / 2f;
        float y = at[1] + shown.mImageView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGamesVideoCoverComesFirstWithItsPlayButton() {
        ImageDetailActivity a = openFrom(AppDetailActivityTest.open("com.example.blocks"), R.id.app_video_image);
        // the cover, then three screenshots
        assertEquals(4, a.mAdapter.getCount());
        assertEquals(0, a.mPager.getCurrentItem());
        ImageDetailFragment cover = (ImageDetailFragment) a.mAdapter.instantiateItem(a.mPager, 0);
        cover.mPlayBtn.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayVideoDesActivity.class.getName(), play.getComponent().getClassName());
    }
}
