package com.mitara.appstore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.ui.detail.AppDetailViews;

import com.mitara.appstore.R;
import com.mitara.common.model.AppInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's app detail view: built once with its caption, bound to an app, and kept when the page comes back. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoDetailFragmentTest {

    @Test
    public void theDetailViewIsBuiltOnceAndKeepsItsApp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppInfoDetailFragment page = new AppInfoDetailFragment();
        page.displayMode = 1;
        page.caption = "Editors' picks";
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View content = page.getContentView();
        assertEquals("Editors' picks", content.getTag(R.id.caption));
        assertEquals(1, content.getTag(R.id.top_app_type));
        // hidden until an app is bound; not a sale page, so the favorite button is there
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.detail_favorite).getVisibility());

        AppInfo notes = new AppInfo();
        notes.appPackageName = "com.example.notes";
        notes.appName = "Quick Notes";
        notes.appSource = "local";
        // (nothing listens on port 1: the images stay unloaded)
        notes.appScreenSnaps = Arrays.asList("http://127.0.0.1:1/shot/1.png", "http://127.0.0.1:1/shot/2.png");
        AppDetailViews.bindAppInfo(page.contentView, notes);
        assertEquals("Quick Notes", ((TextView) content.findViewById(R.id.app_title)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.app_screen_snaps_container).getVisibility());

        // leaving and coming back reuses the same views, still holding the app
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertSame(content, page.getContentView());
        assertSame(notes, page.getActiveView().getTag());
        assertEquals("Quick Notes", ((TextView) content.findViewById(R.id.app_title)).getText().toString());
    }

    /** A game with a video and no screenshots shows its video alone. */
    @Test
    public void aGameWithAVideoAndNoScreenshotsShowsItsVideo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppInfoDetailFragment page = new AppInfoDetailFragment();
        page.displayMode = 1;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        AppInfo game = new AppInfo();
        game.appPackageName = "com.example.blocks";
        game.appName = "Blocks";
        game.appSource = "local";
        game.mAppVideoUrl = "http://127.0.0.1:1/video/blocks.mp4";
        game.mAppVideoImage = "http://127.0.0.1:1/video/blocks.png";
        AppDetailViews.bindAppInfo(page.contentView, game);
        View content = page.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.app_screen_snaps_container).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.play_video_textview_container).getVisibility());
    }
}
