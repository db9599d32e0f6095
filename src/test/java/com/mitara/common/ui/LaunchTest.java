package com.mitara.common.ui;

import static com.mitara.appstore.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mitara.appstore.R;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.appstore.ui.WelcomeActivity;
import com.mitara.common.model.AppInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.mitara.common.core.ui.StoreServerRule;

/** The launch: splash, then the first-run recommendations, then the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Before
    public void setUp() throws Exception {
        app.json.AutoUpdateUtils.lastCheckTime = 0;
    }

    static Intent next(Activity from) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void firstRunGoesThroughTheRecommendationsToTheMainScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent welcomeIntent = next(splash);
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        DialogFragment network = (DialogFragment) welcome.getFragmentManager().findFragmentByTag("allow_access_net");
        assertEquals("The store uses the network. See the Privacy Policy.",
                ((TextView) network.getDialog().findViewById(R.id.tv_privacy_policy)).getText().toString());
        welcome.onButtonClick(25, -1, false, null);
        final RecyclerView list = (RecyclerView) welcome.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("Skip", ((TextView) welcome.findViewById(R.id.btn_cancel)).getText().toString());
        welcome.findViewById(R.id.btn_cancel).performClick();
        Intent mainIntent = next(welcome);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // the search bar's flipper shows the server's words: the names of its most downloaded apps
        await(() -> main.bannerFlipper.getChildCount() > 0);
        assertEquals("Daily News", ((TextView) main.bannerFlipper.getChildAt(0)).getText().toString());
        // right of the bar's search icon, where the bar's own text starts
        assertTrue(main.bannerFlipper.getLeft() + main.bannerFlipper.getChildAt(0).getLeft() >= main.findViewById(R.id.search_bar_edit_layout).getLeft() + main.findViewById(R.id.search_bar_edit_text).getLeft());
        int[] tabs = {R.id.bottom_tab_game, R.id.bottom_tab_category, R.id.bottom_tab_rank,
                R.id.bottom_tab_app_manager, R.id.bottom_tab_app};
        for (int tab : tabs) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            main.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tab, main.currentTab);
            assertSame(main.fragmentMap.get(tab), main.currentFragment);
            assertTrue(main.currentFragment.isVisible());
        }
    }

    /** Every recommended app installed at its newest version: the page shows them unchecked, and the install takes none. */
    @Test
    public void upToDateRecommendationsShowUncheckedAndAreNotTaken() throws Exception {
        String apps = "";
        for (String name : new String[] {"notes", "files", "calc", "news"}) {
            StandIns.platformInstalls("com.example." + name, 7);
            apps += ",{\"package\":\"com.example." + name + "\",\"name\":\"" + name + "\",\"version_code\":7,\"default_check\":1}";
        }
        store.server.fault("/appstore/api/v1_6/firstRecommend/list", 200,
                "{\"head\":{\"code\":0},\"body\":[{\"apps\":[" + apps.substring(1) + "]}]}");
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onButtonClick(25, -1, false, null);
        await(() -> welcome.mAdapter.getItemCount() > 0);
        for (Object item : welcome.mAdapter.getItems()) {
            assertFalse(item instanceof AppInfo && ((AppInfo) item).default_check != 0);
        }
        assertEquals(0, welcome.mAppInfoList.size());
        assertFalse(welcome.mBtnInstall.isEnabled());
    }

    @Test
    public void onMobileDataTheWelcomeInstallAsksBeforeItDownloads() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next(splash)).setup().get();
        welcome.onButtonClick(25, -1, false, null);
        await(() -> welcome.mAppInfoList.size() > 0);
        ConnectivityManager cm = (ConnectivityManager) welcome.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        welcome.findViewById(R.id.btn_install).performClick();
        // the data-usage warning shows, and the page waits for the user's choice
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertNotNull(warning.findViewById(R.id.total_flow));
        assertFalse(welcome.isFinishing());
    }
}
