package com.ss.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.ss.android.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The immersed status bar the base screens set up: a fake bar in the content that fullscreen hides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImmersedStatusBarHelperTest {

    public static class Screen extends AppCompatActivity {
    }

    @Test
    public void fakeBarTakesTheColorAndHidesWhileFullscreen() {
        Screen activity = Robolectric.buildActivity(Screen.class).get();
        activity.setTheme(com.mitara.appstore.R.style.AppTheme);
        ImmersedStatusBarHelper helper = new ImmersedStatusBarHelper(activity,
                new ImmersedStatusBarHelper.Builder().setStatusBarColor(R.color.status_bar_color_red));
        helper.setupImmersedStatusBar();

        View bar = helper.getFakeStatusBar();
        assertNotNull(bar);
        assertEquals(R.id.fake_status_bar, bar.getId());
        assertEquals(Color.parseColor("#FFD43D3D"), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.GONE, bar.getVisibility());
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, bar.getVisibility());

        ImmersedStatusBarHelper hidden = new ImmersedStatusBarHelper(activity,
                new ImmersedStatusBarHelper.Builder().setFakeStatusBarVisible(false));
        hidden.setupImmersedStatusBar();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals("a bar configured hidden stays hidden", View.GONE, hidden.getFakeStatusBar().getVisibility());
    }
}
