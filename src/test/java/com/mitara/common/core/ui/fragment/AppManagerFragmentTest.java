package com.mitara.common.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.StoreUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.BackgroundWorkerService;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.widget.SwipeItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app manager tab of the main screen, from the start: the apps that the device holds and the
 * stand-in server knows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerFragmentTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    MainActivity activity;

    /** One test: the app's caches are singletons that outlive a test. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void updatesIgnoredUpdatesAndMyApps() {
        open(200);
        View tabs = activity.findViewById(R.id.tab_content);
        pump(() -> find(tabs, "1 update") != null && activity.badgeView != null && "1".contentEquals(activity.badgeView.getText()));
        View row = find(tabs, "Quick Notes");
        assertNotNull("the update of the installed app is listed", row);
        assertNotNull(find(tabs, "1 update"));
        // the bottom bar's badge counts it, over the My apps tab
        TextView badge = (TextView) activity.findViewById(R.id.tab_update_count);
        Rect shown = new Rect(), tab = new Rect();
        assertTrue(badge.getGlobalVisibleRect(shown) && activity.findViewById(R.id.bottom_tab_app_manager).getGlobalVisibleRect(tab));
        assertEquals("1", badge.getText().toString());
        assertTrue(tab.contains(shown));
        com.mitara.appstore.StandIns.headerBelowStatusBar(activity);

        // the row's swiped-out action on the update tab: ignore this update
        swipeRow(row).mDeletBtn.performClick();
        pump(() -> find(tabs, "Quick Notes") == null && find(tabs, "1 ignored") != null);
        assertNull(find(tabs, "Quick Notes"));
        assertNotNull(find(tabs, "1 ignored"));

        activity.findViewById(R.id.update_hide_apps).performClick();
        pump(() -> find(tabs, "Quick Notes") != null);
        assertNotNull("the ignored page lists it", find(tabs, "Quick Notes"));
        // its row's action there takes the ignore back: the page is empty, the update listed again
        swipeRow(find(tabs, "Quick Notes")).mDeletBtn.performClick();
        pump(() -> find(tabs, "Ignored updates: none yet") != null);
        assertNotNull(find(tabs, "Ignored updates: none yet"));
        activity.onBackPressed();
        pump(() -> find(tabs, "Quick Notes") != null);
        assertNotNull(find(tabs, "Quick Notes"));

        // my apps lists the installed app that the server knows
        activity.findViewById(R.id.buy_btn).performClick();
        pump(() -> tabs.findViewById(R.id.app_list_item) != null);
        // its row draws its texts and its rating (a score, no brief) itself and carries the app
        View item = tabs.findViewById(R.id.app_list_item);
        assertEquals("com.example.notes", ((AppInfo) item.getTag(R.id.appinfo)).appPackageName);
        item.draw(new Canvas(Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888)));

        // its header opens the game reservations
        tabs.findViewById(R.id.game_reservation_layout_enter).performClick();
        pump(1000);
        AppManagerFragment manager = (AppManagerFragment) activity.fragmentMap.get(R.id.bottom_tab_app_manager);
        assertTrue(manager.currentFragment instanceof GameReservationFragment);
        assertTrue(manager.currentFragment.isVisible());
    }

    /** Installs Quick Notes at versionCode, opens the main screen and its app manager tab. */
    void open(int versionCode) {
        install("com.example.notes", versionCode);
        activity = start();
    }

    static void install(String pkg, int versionCode) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionCode = versionCode;
        pi.versionName = "v" + versionCode;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    /** Opens the main screen and its app manager tab. */
    public static MainActivity start() {
        ShadowStatFs.registerStats(StoreUtils.getDownloadDir(), 1000, 500, 500);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 500, 500);
        StoreServerRule.onWifi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(500);
        // the start's background work (the app's init, then the main screen's), as Android runs it: on the service's thread
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(BackgroundWorkerService.class.getName())) {
                BackgroundWorkerService worker = Robolectric.buildService(BackgroundWorkerService.class, started).create().startCommand(0, 1).get();
                pump(() -> shadowOf(worker).isStoppedBySelf());
            }
        }
        // the update alarm's broadcast
        activity.sendBroadcast(new Intent("com.mitara.appstore.sync.update.apps").setPackage(activity.getPackageName()));
        pump(500);
        activity.findViewById(R.id.bottom_tab_app_manager).performClick();
        pump(1500);
        return activity;
    }

    /** Runs the main looper, as answers arrive on other threads, until done holds (at most StandIns.WAIT). */
    static void pump(java.util.function.BooleanSupplier done) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StoreServerRule.waitFor(done);
    }

    /** Runs the main looper for about ms, for the screen to settle. */
    static void pump(long ms) {
        for (long i = 0; i < ms / 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static SwipeItemView swipeRow(View v) {
        return row(v, SwipeItemView.class);
    }

    /** The row of type that holds v. */
    static <T> T row(View v, Class<T> type) {
        while (!type.isInstance(v)) {
            v = (View) v.getParent();
        }
        return type.cast(v);
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
