package com.ss.android.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;

import com.ss.android.common.R;
import com.ss.android.common.ui.view.SwipeBackLayout;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.night.NightModeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The base activities (AbsActivity, SSActivity, BaseActivity) under the app's start. No screen of
 * the app extends them (its screens extend com.mitara.common.ui.BaseActivity), so the concrete
 * BaseActivity runs itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsActivityTest {
    final List<String> calls = new ArrayList<>();
    LifeCycleMonitor monitor; // the activity holds its monitors weakly

    @After
    public void dayAgain() {
        NightModeManager.setNightMode(false);
    }

    @Test
    public void lifeCycleReachesMonitorsHooksAndTheStack() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        String key = activity.getRecorderKey();
        assertTrue(key, key.startsWith(BaseActivity.class.getName() + "@"));
        assertTrue(ActivityStackManager.recorderKeys.contains(key));

        monitor = new LifeCycleMonitor() {
            public void onPause() { calls.add("pause"); }
            public void onResume() { calls.add("resume"); }
            public void onStop() { calls.add("stop"); }
            public void onDestroy() { calls.add("destroy"); }
        };
        activity.registerLifeCycleMonitor(monitor);
        int started = AppHooks.startedCount;
        controller.pause().resume().pause().stop();
        assertEquals(started - 1, AppHooks.startedCount);
        controller.destroy();
        assertEquals(Arrays.asList("pause", "resume", "pause", "stop", "destroy"), calls);
        assertFalse(activity.isViewValid());
        assertFalse(ActivityStackManager.recorderKeys.contains(key));
    }

    @Test
    public void recreationKeepsTheRecorderKeyAndExitBroadcastFinishes() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        String key = controller.get().getRecorderKey();
        BaseActivity again = controller.recreate().get();
        assertEquals(key, again.getRecorderKey());

        LocalBroadcastManager.getInstance(again).sendBroadcast(new Intent("com.ss.android.common.app.action.exit_app"));
        ShadowLooper.idleMainLooper();
        assertTrue(again.isFinishing());
    }

    @Test
    public void recreationKeepsTheForegroundCount() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        int count = AppHooks.foregroundCount;
        controller.recreate();
        assertEquals(count, AppHooks.foregroundCount);
    }

    @Test
    public void slideBackWrapsTheContent() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(activity.slideEnabled);
        SwipeBackLayout layout = (SwipeBackLayout) activity.findViewById(R.id.content_view_wrapper);
        assertEquals(1, layout.getChildCount());

        // a swipe down past a quarter of the height settles the content off-screen and finishes
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 360; y += 30) {
            t += 16;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 100, 360, 0));
        for (int frame = 0; frame < 100 && layout.dragState != 0; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll(); // the settling runs per drawn frame; Robolectric draws none
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightModeReachesOpenScreens() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        assertFalse(activity.nightMode);
        controller.pause();
        NightModeManager.setNightMode(true);
        ShadowLooper.idleMainLooper();
        controller.resume();
        // AppCompat recreates the screen in the night configuration.
        BaseActivity night = controller.get();
        assertTrue(activity.isDestroyed());
        assertTrue(night.nightMode);
    }
}
