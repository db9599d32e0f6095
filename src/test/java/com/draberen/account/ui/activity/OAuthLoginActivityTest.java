package com.draberen.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import account.cache.AccountCache;

import com.draberen.account.AccountTestServer;
import com.draberen.account.R;
import com.draberen.account.RecordingJobWork;
import com.mitara.common.core.ui.SettingsActivity;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import server.account.AccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class OAuthLoginActivityTest {
    AccountTestServer server;
    AccountServer.User ann;

    @Before
    public void setUp() throws Exception {
        server = AccountTestServer.start();
        ann = server.server.addUser("13800000000", "ann@example.com", "ann", "secret12");
        // the vendor's own device, where a login goes through the account app
        ShadowBuild.setManufacturer("smartisan");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The OAuth screen, as the settings screen's account entry opens it on the vendor's device,
     * and the authorization it asks the account app for.
     */
    public static ShadowActivity.IntentForResult authorize(OAuthLoginActivity[] opened) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(com.mitara.common.R.id.userinfo).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(OAuthLoginActivity.class.getName(), started.getComponent().getClassName());
        opened[0] = Robolectric.buildActivity(OAuthLoginActivity.class, started).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(opened[0]).getNextStartedActivityForResult();
        assertEquals(351, request.requestCode);
        return request;
    }

    @Test
    public void grantedAccessTokenLogsIn() throws Exception {
        OAuthLoginActivity[] opened = new OAuthLoginActivity[1];
        ShadowActivity.IntentForResult request = authorize(opened);
        Intent grant = new Intent().putExtra("state", request.intent.getStringExtra("state"))
                .putExtra("access_token", server.server.issueAccessToken(ann))
                .putExtra("openid", "open-" + ann.uid).putExtra("expires_in", "7200");
        shadowOf(opened[0]).receiveResult(request.intent, 300, grant);
        AccountTestServer.runWork();

        assertTrue(opened[0].isFinishing());
        assertEquals(2, AccountCache.getInstance().getAccountType());
        assertTrue(AccountCache.getInstance().isLoggedIn());
        AccountTestServer.await(() -> AccountDataCache.getInstance().isLogin());
        assertEquals(String.valueOf(ann.uid), AccountDataCache.getInstance().getId());
        LoginCloudActivityTest.settingsShowName("ann");
    }

    @Test
    public void answerForAnotherStateFallsBackToPasswordLogin() {
        OAuthLoginActivity[] opened = new OAuthLoginActivity[1];
        ShadowActivity.IntentForResult request = authorize(opened);
        Intent forged = new Intent().putExtra("state", "another-state")
                .putExtra("access_token", server.server.issueAccessToken(ann));
        shadowOf(opened[0]).receiveResult(request.intent, 300, forged);
        AccountTestServer.runWork();

        assertEquals(opened[0].getString(R.string.login_cloud_oauth_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(opened[0].isFinishing());
        assertEquals(LoginCloudActivity.class.getName(),
                shadowOf(opened[0]).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountCache.getInstance().isLoggedIn());
    }
}
