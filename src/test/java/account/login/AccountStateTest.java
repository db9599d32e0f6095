package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import account.cache.AccountCache;
import account.util.PrefsUtils;

import com.draberen.account.AccountTestServer;
import com.draberen.account.CloudAccountCenter;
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
        // the user's info by ticket is the last answer of the sign-in: it names the account
        AccountTestServer.await(() -> loginEvents.contains(true) && AccountDataCache.getInstance().isLogin()
                && "ann".equals(AccountDataCache.getInstance().getAccountName()));

        AccountCache kept = readBack();
        assertTrue(kept.isLoggedIn());
        assertEquals(ticket, kept.getCloudsyncTicket());
        assertEquals("13800000000", kept.getUsername());
        // the password is not kept in the preferences: the next start goes on the ticket
        assertEquals("", kept.getPassword());
        assertEquals(1, kept.getAccountType());

        AccountManager.getInstance().logout();
        AccountTestServer.runWork();
        assertFalse(AccountCache.getInstance().isLoggedIn());
        assertFalse(readBack().isLoggedIn());
        // the login flag is cleared off the main thread
        AccountTestServer.await(() -> !AccountDataCache.getInstance().isLogin());
        assertTrue(loginEvents.contains(false));
        // the account client can't end the ticket on the server, so it is kept to end later
        assertEquals(ticket, PrefsUtils.getPreference(RuntimeEnvironment.getApplication(), "Ticket"));
    }

    @Test
    public void cloudAccountSignsInAndItsRemovalSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudAccountCenter.install(true);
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
