package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.util.AppSettings;

import com.mitara.appstore.StandIns;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ad.AdServer;

/** A later start: the splash asks the ad server, shows its ad with a countdown, then moves on. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    AdServer ads;

    @Before
    public void setUp() throws Exception {
        ads = AdServer.start();
        System.setProperty("store.api.host", ads.url());
        // the first-run recommendations were shown before
        AppSettings.setRecommendAppsShown(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("store.api.host");
        ads.stop();
    }

    @Test
    public void theSplashShowsTheAdThenMovesOn() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the looper's clock stands still while the ad and its picture come, so no wait runs out
        StandIns.await(() -> splash.mIsAdPresent);
        assertEquals(View.VISIBLE, splash.mTvSkip.getVisibility());
        StandIns.await(() -> ads.reports.containsKey("impression"));
        assertFalse(splash.isFinishing());
        // the countdown of the ad's display time ends the splash
        ShadowLooper.idleMainLooper(AdServer.DISPLAY_SECONDS + 1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }
}
