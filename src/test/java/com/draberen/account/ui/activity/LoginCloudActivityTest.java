package com.draberen.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import account.cache.AccountCache;
import account.login.AccountManager;

import com.draberen.account.AccountTestServer;
import com.draberen.account.R;
import com.mitara.common.core.ui.PersonalAccountSettingsActivity;
import com.mitara.common.core.ui.SettingsActivity;

import com.mitara.common.toolbox.cache.AccountDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import server.account.AccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.draberen.account.RecordingJobWork.class)
public class LoginCloudActivityTest {
    AccountTestServer server;
    AccountServer.User ann;

    @Before
    public void setUp() throws Exception {
        server = AccountTestServer.start();
        ann = server.server.addUser("13800000000", "ann@example.com", "ann", "secret12");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The settings screen's account entry, for someone not logged in, opens the login screen. */
    public static LoginCloudActivity openLogin() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(com.mitara.common.R.id.userinfo).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginCloudActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginCloudActivity.class, started).setup().get();
    }

    public static void login(LoginCloudActivity activity, String name, String password) {
        activity.loginNameEditor.getEditor().setText(name);
        activity.passwordEditor.getEditor().setText(password);
        activity.loginButton.performClick();
        AccountTestServer.runWork();
    }

    /**
     * The settings screen after a sign-in: once the account info that it asks the server for is
     * in, it and the account screen that it opens (returned) show the user's name.
     */
    public static PersonalAccountSettingsActivity settingsShowName(String name) throws Exception {
        List<String> fetched = new ArrayList<>();
        Observer observer = (o, state) -> {
            if (((Bundle) state).getSerializable("error") == null) {
                fetched.add(((Bundle) state).getString("key"));
            }
        };
        AccountManager.getInstance().addObserver(observer);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AccountTestServer.await(() -> fetched.contains("account"));
        AccountManager.getInstance().deleteObserver(observer);
        assertEquals(name, ((TextView) settings.findViewById(com.mitara.common.R.id.my_name)).getText().toString());

        settings.findViewById(com.mitara.common.R.id.userinfo).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalAccountSettingsActivity.class.getName(), next.getComponent().getClassName());
        PersonalAccountSettingsActivity account =
                Robolectric.buildActivity(PersonalAccountSettingsActivity.class, next).setup().get();
        assertEquals(name, ((TextView) account.findViewById(com.mitara.common.R.id.user_name)).getText().toString());
        return account;
    }

    @Test
    public void loginWithPhoneAndPasswordKeepsTheAccount() throws Exception {
        LoginCloudActivity activity = openLogin();
        login(activity, "13800000000", "secret12");
        assertTrue(activity.isFinishing());
        assertTrue(AccountCache.getInstance().isLoggedIn());
        assertEquals(1, AccountCache.getInstance().getAccountType());
        // the app's account callback fetches the user behind the new ticket
        AccountTestServer.await(() -> AccountDataCache.getInstance().isLogin());
        assertEquals(String.valueOf(ann.uid), AccountDataCache.getInstance().getId());
        settingsShowName("ann");
    }

    @Test
    public void loginButtonWaitsForAValidNameAndPassword() {
        LoginCloudActivity activity = openLogin();
        String[][] refused = {{"", "secret12"}, {"1380000", "secret12"}, {"ann@example", "secret12"},
                {"13800000000", ""}, {"13800000000", "short"}, {"ann@example.com", "seventeen-chars!!"}};
        for (String[] input : refused) {
            activity.loginNameEditor.getEditor().setText(input[0]);
            activity.passwordEditor.getEditor().setText(input[1]);
            assertFalse(input[0] + "/" + input[1], activity.loginButton.isEnabled());
        }
        activity.loginNameEditor.getEditor().setText("ann@example.com");
        activity.passwordEditor.getEditor().setText("secret12");
        assertTrue(activity.loginButton.isEnabled());
    }

    @Test
    public void wrongPasswordsAreToldAndThenAskForTheCaptcha() {
        LoginCloudActivity activity = openLogin();
        login(activity, "ann@example.com", "wrong-one");
        assertEquals(activity.getString(R.string.PASSWORD_ERROR), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.verifyView.getVisibility());
        assertFalse(AccountCache.getInstance().isLoggedIn());

        login(activity, "ann@example.com", "wrong-two");
        login(activity, "ann@example.com", "wrong-three");
        assertEquals(View.VISIBLE, activity.verifyView.getVisibility());
        assertFalse(activity.isFinishing());

        // with the captcha showing, a login without its code is refused before it is sent
        activity.loginButton.setEnabled(true);
        activity.loginButton.performClick();
        assertEquals(activity.getString(R.string.LOGIN_FAILED_REQUENTLY), ShadowToast.getTextOfLatestToast());
    }
}
