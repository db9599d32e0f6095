package com.mitara.common.core.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.util.StoreUtils;

import java.time.Duration;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.ImageDetailActivity;
import com.mitara.common.ui.PlayVideoDesActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The app detail screen, from the app's package to what the store server answers for it. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
        // the tap throttle is static and outlives the test before, while the clock starts over
        app.util.StoreUtils.lastClickTime = 0;
    }

    public static AppDetailActivity open(String pkg) {
        AppInfo info = new AppInfo();
        info.appPackageName = pkg;
        info.appSource = "local";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("original_data", info);
        return open(intent);
    }

    /** Opens the detail page that intent names and waits for it to show. */
    static AppDetailActivity open(Intent intent) {
        final AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        waitFor(() -> a.rootView.getVisibility() == View.VISIBLE);
        return a;
    }

    static String text(AppDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAppItsScreenshotsAndRelatedApps() {
        AppDetailActivity a = open("com.example.notes");
        com.mitara.appstore.StandIns.headerBelowStatusBar(a);
        assertEquals("Quick Notes", text(a, R.id.appName));
        assertEquals("Example Labs", text(a, R.id.appDeveloper));
        assertEquals("Tools", text(a, R.id.appCategory));
        assertEquals("Write things down in one tap.", text(a, R.id.app_des));
        // the same category's three other apps make one related group
        assertEquals(1, a.groupViews.size());
        // two screenshots, no video: slots 1 and 2 show, slot 3 is hidden with its frame
        assertEquals(View.VISIBLE, a.findViewById(R.id.appImage2).getVisibility());
        assertEquals(View.GONE, ((View) a.findViewById(R.id.appImage3).getParent()).getVisibility());

        a.findViewById(R.id.appImage2).performClick();
        Intent images = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayExtra("extra_image_urls").length);
        assertEquals(1, images.getIntExtra("extra_image_index", -1));
    }

    @Test
    public void scrolledDownTheFoldedHeaderShowsTheNameBesideTheIcon() {
        AppDetailActivity a = open("com.example.notes");
        View rate = a.findViewById(R.id.appRate_layout);
        int[] first = new int[2], again = new int[2];
        rate.getLocationInWindow(first);
        a.scrollView.scrollTo(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View icon = a.findViewById(R.id.appIcon);
        View name = a.findViewById(R.id.appName);
        // folded: a 56 dp icon, the name 12 dp right of it and clear of the Install button
        assertEquals(56, icon.getWidth());
        assertEquals(icon.getRight() + 12, name.getLeft());
        assertTrue(name.getRight() <= a.statusView.getLeft());
        // scrolled back up: the rating line is back under the name, where it first was
        a.scrollView.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rate.getLocationInWindow(again);
        assertEquals(first[0] + "," + first[1], again[0] + "," + again[1]);
    }

    @Test
    public void gameDetailPlaysItsVideoAndListsItsGiftPacks() {
        AppDetailActivity a = open("com.example.blocks");
        // the catalog's label 5 shows as its tag
        assertEquals("Gift", text(a, R.id.info_label));
        assertEquals(View.VISIBLE, a.findViewById(R.id.app_video_des).getVisibility());
        // one of the two packs is left, and the gift tab follows the overview
        ListView gifts = (ListView) a.findViewById(R.id.game_gift_pack_content);
        assertEquals(1, gifts.getAdapter().getCount());
        assertEquals("Gifts", a.tabGroup.getButton(1).getText().toString());

        a.findViewById(R.id.app_video_play).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayVideoDesActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url").endsWith("/video/blocks.mp4"));
    }

    @Test
    public void theDownloadButtonStartsTheDownload() {
        final AppDetailActivity a = open("com.example.scanner");
        // 1 GB free where the app keeps its downloads
        ShadowStatFs.registerStats(StoreUtils.getDownloadDir(), 1 << 20, 1 << 18, 1 << 18);
        ShadowStatFs.registerStats(a.getFilesDir(), 1 << 20, 1 << 18, 1 << 18);
        shadowOf(a.getApplication()).clearStartedServices();
        a.statusView.performClick();
        // the space check runs off the main thread; the download service gets the app after it
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a.getApplication()).getNextStartedService()) != null);
        assertEquals("appstore.intent.download.local", started[0].getAction());
        AppInfo sent = (AppInfo) started[0].getSerializableExtra("download_info");
        assertEquals("com.example.scanner", sent.appPackageName);
        assertTrue(sent.appDownloadUrl.startsWith(STORE.server.baseUrl() + "/apk/com.example.scanner.apk"));
    }
}
