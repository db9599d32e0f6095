package com.mitara.common.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import account.cache.AccountCache;

import com.draberen.account.AccountTestServer;
import com.draberen.account.RecordingJobWork;
import com.draberen.account.ui.activity.LoginCloudActivityTest;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.R;
import com.mitara.common.core.ui.PersonalAccountSettingsActivity;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.core.ui.fragment.AppManagerFragmentTest;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.account.AccountServer;

/** The relogin that the store asks for, and the avatar upload, against the account stand-in over TLS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class SyncReloginDialogTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();
    AccountTestServer account;
    AccountServer.User ann;

    @Before
    public void setUp() throws Exception {
        account = AccountTestServer.start();
        ann = account.signIn("13800000000", "ann@example.com", "ann", "secret12");
        // the account info, fetched by the ticket, names the account
        AccountTestServer.await(() -> "ann@example.com".equals(AccountDataCache.getInstance().getAccountName()));
    }

    @After
    public void tearDown() {
        account.stop();
    }

    /** Waits for the toast, the looper's clock running on (the dialog shows its messages late). */
    static void awaitToast(Activity activity, int text) {
        StoreServerRule.waitFor(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeCallingTheTicketInvalidAsksForThePasswordAgain() throws Exception {
        // the store knows its users by the account server's tickets; this one ends there
        AccountTestServer.useHost(store.server.baseUrl());
        store.server.accounts = account.server;
        String stale = AccountDataCache.getInstance().getTicket();
        synchronized (account.server) {
            account.server.tickets.remove(stale);
        }
        MainActivity main = AppManagerFragmentTest.start();
        // the user installs an app that the store knows; minutes on, the app learns it from the
        // store and reports it to the user's apps
        StandIns.platformInstalls("com.example.notes", 241);
        StandIns.packageAdded("com.example.notes");
        AccountTestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return ShadowDialog.getLatestDialog() instanceof SyncReloginDialog;
        });
        SyncReloginDialog dialog = (SyncReloginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.passwd_reset_content, "ann@example.com"),
                ((TextView) dialog.findViewById(R.id.relogin_notice_for_dialog)).getText().toString());

        // the password goes to the account server: a wrong one is refused, and the dialog stays
        AccountTestServer.useHost(account.server.url());
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        dialog.passwordEdit.setText("short");
        assertFalse(confirm.isEnabled());
        dialog.passwordEdit.setText("wrong-one");
        confirm.performClick();
        awaitToast(main, R.string.passwordError);
        assertTrue(dialog.isShowing());

        // the right one signs in again, with a new ticket of the same user
        dialog.passwordEdit.setText("secret12");
        confirm.performClick();
        StoreServerRule.waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        String ticket = AccountDataCache.getInstance().getTicket();
        assertNotEquals(stale, ticket);
        assertSame(ann, account.server.tickets.get(ticket));
        assertTrue(AccountDataCache.getInstance().isLogin());
    }

    @Test
    public void givingTheReloginUpSignsOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what the app broadcasts when the store calls the ticket invalid
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.mitara.appstore.invalid.dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        SyncReloginDialog dialog = (SyncReloginDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountTestServer.runWork();
        assertFalse(dialog.isShowing());
        assertFalse(AccountCache.getInstance().isLoggedIn());
        AccountTestServer.await(() -> !AccountDataCache.getInstance().isLogin());
    }

    @Test
    public void serverInMaintenanceEndsTheReloginWithItsMessage() throws Exception {
        account.server.http.createContext("/v2/tickets/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.mitara.appstore.invalid.dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        SyncReloginDialog dialog = (SyncReloginDialog) ShadowDialog.getLatestDialog();
        dialog.passwordEdit.setText("secret12");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(main, R.string.serverGuard);
        StoreServerRule.waitFor(() -> !dialog.progressDialog.isShowing());
        assertFalse(dialog.progressDialog.isShowing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        PersonalAccountSettingsActivity personal = LoginCloudActivityTest.settingsShowName("ann");
        personal.findViewById(R.id.modify_user_icon).performClick();
        ListView menu = personal.avatarMenuDialog.getListView();
        // "choose from gallery", the picture that the gallery gives, and its crop
        menu.getAdapter().getView(1, null, menu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888)));

        awaitToast(personal, R.string.modify_success);
        assertEquals(1, account.server.avatars.size());
        assertTrue(ann.avatarUrl.startsWith(account.server.url() + "avatars/"));
        assertEquals(ann.avatarUrl, AccountDataCache.getInstance().getImgUrl());
    }
}
