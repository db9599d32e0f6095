package com.mitara.common.core.ui.fragment;

import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.find;
import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draberen.account.AccountTestServer;
import com.draberen.account.RecordingJobWork;
import com.mitara.appstore.R;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.gameReservation.CategoryReservation;
import com.mitara.common.model.gameReservation.GameReservationData;
import com.mitara.common.model.gameReservation.MyReserveApp;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.adapter.GameReservationAdapter;
import com.mitara.common.ui.widget.MyAppSwipeItemView;
import com.mitara.common.ui.widget.SwipeItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;

import smartisan.app.MenuDialog;

/** The app manager's lists of a signed-in user, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class AppManagerAccountTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void collectionsAccountHistoryAndGameReservationsOfTheSignedInUser() throws Exception {
        AccountTestServer account = AccountTestServer.start();
        account.signIn("13800000000", "ann@example.com", "ann", "secret12");
        AccountTestServer.useHost(store.server.baseUrl());
        // what the user did on another phone: collected a book reader, bought apps, booked a game
        send("POST", "/api/v1_4/my/collect", "[{\"package\":\"com.example.books\",\"status\":1}]");
        send("POST", "/api/v1_4/my/app", "[{\"package\":\"com.example.news\",\"status\":1,\"op_time\":1},"
                + "{\"package\":\"com.example.notes\",\"status\":1,\"op_time\":1},"
                + "{\"package\":\"com.example.calc\",\"status\":1,\"op_time\":1}]");
        send("GET", "/appstore/api/v1_5/GameSubcribe/subcribe?id=5001&status=1", null);

        AppManagerFragmentTest.install("com.example.notes", 241);
        MainActivity activity = AppManagerFragmentTest.start();
        View tabs = activity.findViewById(R.id.tab_content);
        activity.findViewById(R.id.collection_btn).performClick();
        pump(() -> find(tabs, "Book Shelf") != null);
        SwipeItemView collected = AppManagerFragmentTest.swipeRow(find(tabs, "Book Shelf"));
        assertEquals("com.example.books", ((AppInfo) collected.getTag(R.id.appinfo)).appPackageName);
        // its swiped-out action takes it out of the collection, which is then empty
        collected.mDeletBtn.performClick();
        pump(() -> find(tabs, "Apps you collect are listed here") != null);
        assertNull(find(tabs, "Book Shelf"));
        assertNotNull(find(tabs, "Apps you collect are listed here"));
        // and three minutes on, the collections' report takes it off the server too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Set<String> onServer = store.server.collected.get(AccountDataCache.getInstance().getTicket());
        StoreServerRule.waitFor(() -> !onServer.contains("com.example.books"));
        assertFalse(onServer.contains("com.example.books"));

        // the install history lists the bought apps that this phone lacks (not the installed one);
        // a row's swiped-out action deletes it here and on the server
        activity.findViewById(R.id.buy_btn).performClick();
        pump(() -> "2".equals(text(tabs, R.id.history_numbers)) && "1".equals(text(tabs, R.id.game_reservation_numbers)));
        assertEquals("2", ((TextView) tabs.findViewById(R.id.history_numbers)).getText().toString());
        assertEquals("1", ((TextView) tabs.findViewById(R.id.game_reservation_numbers)).getText().toString());
        tabs.findViewById(R.id.history_layout_enter).performClick();
        pump(() -> find(tabs, "2 apps are not installed") != null);
        assertNotNull(find(tabs, "2 apps are not installed"));
        assertNull(find(tabs, "Quick Notes"));
        // a row is 72 dp high; the bar shows over the list and takes the tap on Install all, which,
        // confirmed, downloads the two apps
        assertEquals(72, AppManagerFragmentTest.row(find(tabs, "Daily News"), MyAppSwipeItemView.class).getHeight());
        tap(tabs.findViewById(R.id.install_all_btn));
        pump(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("appstore.intent.download.local", AppManagerTabsTest.nextDownload().getAction());
        Set<String> bought = store.server.bought.get(AccountDataCache.getInstance().getTicket());
        AppManagerFragmentTest.row(find(tabs, "Daily News"), MyAppSwipeItemView.class).mDeletBtn.performClick();
        pump(() -> find(tabs, "Daily News") == null && !bought.contains("com.example.news"));
        assertNull(find(tabs, "Daily News"));
        assertFalse(store.server.bought.get(AccountDataCache.getInstance().getTicket()).contains("com.example.news"));
        // the server refusing the deletion for a stale sign-in puts the row back
        store.server.fault("/api/v1_4/my/app", 200, "{\"head\":{\"code\":1000004,\"message\":\"invalid\"},\"body\":{}}");
        AppManagerFragmentTest.row(find(tabs, "Calculator Pro"), MyAppSwipeItemView.class).mDeletBtn.performClick();
        pump(() -> find(tabs, "Calculator Pro") != null);
        assertNotNull(find(tabs, "Calculator Pro"));
        store.server.clearFaults();
        // the edit mode: a tapped row is selected, and the confirmed delete (tapped in the bar) takes it off here and on the server
        activity.findViewById(R.id.toolbar_edit).performClick();
        pump(500);
        tap(find(tabs, "Calculator Pro"));
        tap(tabs.findViewById(R.id.delete_btn));
        pump(() -> ShadowDialog.getLatestDialog() instanceof MenuDialog);
        ((MenuDialog) ShadowDialog.getLatestDialog()).mOkBtn.performClick();
        pump(() -> find(tabs, "Calculator Pro") == null && !bought.contains("com.example.calc"));
        assertNull(find(tabs, "Calculator Pro"));
        assertFalse(store.server.bought.get(AccountDataCache.getInstance().getTicket()).contains("com.example.calc"));

        activity.onBackPressed();
        pump(500);
        tabs.findViewById(R.id.game_reservation_layout_enter).performClick();
        pump(() -> find(tabs, "Tower Quest") != null);
        // the game that the user booked, then the games open to booking by category
        AppManagerFragment manager = (AppManagerFragment) activity.fragmentMap.get(R.id.bottom_tab_app_manager);
        GameReservationAdapter games = ((GameReservationFragment) manager.currentFragment).adapter;
        assertEquals("Tower Quest", ((MyReserveApp) games.getItem(0)).mGameName);
        assertEquals(1, ((MyReserveApp) games.getItem(0)).mDataType);
        assertEquals("Puzzle", ((CategoryReservation) games.getItem(1)).mCategory);
        assertEquals(1, ((MyReserveApp) games.getItem(2)).mGameState);
        // giving the booking up (and confirming) tells the server, and the page lists no booking
        find(tabs, "Reserved").performClick();
        pump(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> !store.server.booked.get(AccountDataCache.getInstance().getTicket()).contains("5001")
                && ((GameReservationData) games.getItem(0)).mDataType == 0);
        assertFalse(store.server.booked.get(AccountDataCache.getInstance().getTicket()).contains("5001"));
        assertEquals(0, ((GameReservationData) games.getItem(0)).mDataType);
        account.server.stop();
    }

    static String text(View v, int id) {
        TextView t = (TextView) v.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    static void tap(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void send(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("store.api.host") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Ticket", AccountDataCache.getInstance().getTicket());
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError(path + " " + c.getResponseCode());
        }
    }
}
