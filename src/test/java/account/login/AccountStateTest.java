package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import account.cache.AccountCache;
import account.util.PrefsUtils;

import com.draberen.account.AccountTestServer;
import com.draberen.account.RecordingJobWork;
import com.draberen.account.ui.service.BackgroundWorkService;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class AccountStateTest {
    AccountTestServer server;
    final List<Boolean> loginEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
        loginEvents.add(event.isLogin());
    }

    @Before
    public void setUp() throws Exception {
        server = AccountTestServer.start();
        server.server.addUser("13800000000", "ann@example.com", "ann", "secret12");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** The next start of the app reads the account back from its preferences. */
    public static AccountCache readBack() {
        AccountCache.instance = null;
        AccountCache.getInstance().load();
        return AccountCache.getInstance();
    }

    @Test
    public void loginIsKeptForTheNextStartUntilLogout() throws Exception {
        BackgroundWorkService.enqueueLogin("13800000000", "secret12", null, false);
        AccountTestServer.runWork();
        String ticket = AccountCache.getInstance().getCloudsyncTicket();
        AccountTestServer.await(() -> loginEvents.contains(true));

        AccountCache kept = readBack();
        assertTrue(kept.isLoggedIn());
        assertEquals(ticket, kept.getCloudsyncTicket());
        assertEquals("13800000000", kept.getUsername());
        assertEquals("secret12", kept.getPassword());
        assertEquals(1, kept.getAccountType());

        AccountManager.getInstance().logout();
        AccountTestServer.runWork();
        assertFalse(AccountCache.getInstance().isLoggedIn());
        assertFalse(readBack().isLoggedIn());
        assertFalse(AccountDataCache.getInstance().isLogin());
        assertTrue(loginEvents.contains(false));
        // the account client can't end the ticket on the server, so it is kept to end later
        assertEquals(ticket, PrefsUtils.getPreference(RuntimeEnvironment.getApplication(), "Ticket"));
    }

    /** Stand-in of the device's cloud account app, which shares its signed-in account. */
    public static class CloudAccountCenter extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            if ("request_enable_sync_login".equals(method)) {
                result.putBoolean("enable_sync_login", true);
            } else if ("request_account_ticket".equals(method)) {
                result.putString("cloudsync_ticket", "cloud-ticket");
                result.putString("cloudsync_uid", "10001");
                result.putString("nickname", "ann");
            }
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void cloudAccountSignsInAndItsRemovalSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CloudAccountCenter.class, "com.mitara.cloudsync.accountcenter");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the app queued an automatic login at its start, for want of a kept account
        AccountTestServer.runWork();
        assertTrue(AccountCache.getInstance().isLoggedIn());
        assertEquals(3, AccountCache.getInstance().getAccountType());
        assertEquals("10001", AccountCache.getInstance().getCloudsyncUid());

        app.sendBroadcast(new Intent("com.draberen.cloud.account")
                .putExtra("smartisan_cloud_sync_account_remove", true));
        AccountTestServer.runWork();
        assertFalse(AccountCache.getInstance().isLoggedIn());
        assertTrue(loginEvents.contains(false));
    }
}
