package com.mitara.common.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.TextView;

import account.cache.AccountCache;

import com.draberen.account.AccountTestServer;
import com.draberen.account.RecordingJobWork;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.R;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class SyncReloginDialogTest {
    AccountTestServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void invalidTicketAsksForThePasswordAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountDataCache.getInstance().setId("10001");
        AccountDataCache.getInstance().setAccountName("13800000000");
        // what the app broadcasts when the server calls the ticket invalid
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.mitara.appstore.invalid.dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        SyncReloginDialog dialog = (SyncReloginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.passwd_reset_content, "13800000000"),
                ((TextView) dialog.findViewById(R.id.relogin_notice_for_dialog)).getText().toString());
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(confirm.isEnabled());
        dialog.passwordEdit.setText("short");
        assertFalse(confirm.isEnabled());
        dialog.passwordEdit.setText("secret12");
        assertTrue(confirm.isEnabled());

        // the request goes to this machine; the account client speaks https only, so it ends in
        // the network error and the dialog stays for another try
        confirm.performClick();
        long end = System.currentTimeMillis() + 5000;
        while (!main.getString(R.string.networkConnectError).equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(main.getString(R.string.networkConnectError), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountTestServer.runWork();
        assertFalse(dialog.isShowing());
        assertFalse(AccountCache.getInstance().isLoggedIn());
        assertFalse(AccountDataCache.getInstance().isLogin());
    }
}
