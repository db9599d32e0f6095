package com.bytedance.article.baseapp.app.slideback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import app.mvp.MvpPresenter2;

import com.ss.android.common.app.AppHooks;
import com.ss.android.newmedia.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Slide-back: a page opened over another slides away to it, and finishes when slid out. */
@RunWith(RobolectricTestRunner.class)
public class SSMvpSlideBackActivityTest {

    public static class Page extends SSMvpSlideBackActivity<MvpPresenter2> {
        TextView text;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            text = new TextView(this);
            setContentView(text);
        }
    }

    @Test
    public void pageOverAnotherSlidesBackAndFinishes() {
        ActivityController<BaseActivity> below = Robolectric.buildActivity(BaseActivity.class).setup();
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertSame(below.get(), page.getPreviousActivity());
        android.view.ViewParent parent = page.text.getParent();
        while (parent != null && parent != page.getSlideFrameLayout()) {
            parent = parent.getParent();
        }
        assertSame(page.getSlideFrameLayout(), parent);

        page.onPanelSlide(page.text, 1f);
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageLosesSlideWhenNothingIsBelow() {
        ActivityController<BaseActivity> below = Robolectric.buildActivity(BaseActivity.class).setup();
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertTrue(page.slideable);
        below.get().finish();
        below.pause().stop().destroy();
        assertNull(page.previousActivity);
        assertFalse(page.slideable);

        page.finish();
        Page alone = Robolectric.buildActivity(Page.class).setup().get();
        assertFalse(alone.slideable);
        assertNull(alone.getSlideFrameLayout());
    }

    @Test
    public void recreationKeepsTheForegroundCount() {
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).setup();
        int count = AppHooks.foregroundCount;
        page.recreate();
        assertEquals(count, AppHooks.foregroundCount);
    }
}
