package com.mitara.common.core.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.util.AppSettings;

import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.R;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.ConfirmLoginInfoActivity;
import com.mitara.common.ui.WebActivityTest;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import smartisan.widget.ListContentItemSwitch;

/**
 * The settings screens: reached from the main screen; a switch is kept, and reads back on the next
 * visit; the privacy policy comes from the store.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Test
    public void theMainScreensSettingsButtonOpensSettings() {
        StoreServerRule.onWifi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.mitara.appstore.R.id.bottom_tab_app_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.toolbar_settings).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    static boolean checked(SettingsActivity a, int id) {
        return ((ListContentItemSwitch) a.findViewById(id)).mSwitch.isChecked();
    }

    @Test
    public void aSwitchIsKeptAndReadBack() {
        final SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(checked(a, R.id.showImageSwitch));
        com.mitara.appstore.StandIns.headerBelowStatusBar(a);
        a.findViewById(R.id.showImageSwitch).performClick();
        // the setting is written off the main thread
        waitFor(() -> AppSettings.isShowImageOnlyWlan(a));
        assertTrue(AppSettings.isShowImageOnlyWlan(a));

        final SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(checked(again, R.id.showImageSwitch));
        again.findViewById(R.id.showImageSwitch).performClick();
        waitFor(() -> !AppSettings.isShowImageOnlyWlan(again));
        assertFalse(AppSettings.isShowImageOnlyWlan(again));
    }

    @Test
    public void thePrivacyPolicyLoadsFromTheStore() throws Exception {
        String url = shadowOf(WebActivityTest.openPrivacyPolicy().mWebView).getLastLoadedUrl();
        assertTrue(url.startsWith(STORE.server.baseUrl()));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
    }

    @Test
    public void autoUpdateGoesToTheUpdateService() {
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(a.getApplication()).clearStartedServices();
        a.findViewById(R.id.autoUpdateSwitch).performClick();
        Intent service = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals("com.draberen.appstore.autoupdate.switch", service.getAction());
        assertTrue(service.getBooleanExtra("isChecked", false));
    }

    @Test
    public void aSignedInUserOpensTheAccountSettings() {
        AccountDataCache.getInstance().setLogin(true);
        waitFor(() -> AccountDataCache.getInstance().isLogin());
        AccountDataCache.getInstance().setUsername("Ann");
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Ann", ((TextView) a.findViewById(R.id.my_name)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.login_prompt).getVisibility());

        a.findViewById(R.id.userinfo).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalAccountSettingsActivity.class.getName(), next.getComponent().getClassName());
        PersonalAccountSettingsActivity account = Robolectric.buildActivity(
                PersonalAccountSettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) account.findViewById(R.id.user_name)).getText().toString());

        // the name row opens the nickname page
        account.findViewById(R.id.modify_user_name).performClick();
        ConfirmLoginInfoActivity rename = Robolectric.buildActivity(ConfirmLoginInfoActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        assertFalse(rename.isFinishing());
        assertEquals(View.VISIBLE, rename.mNickNameContanier.getVisibility());
        assertEquals(View.GONE, rename.mCheckPasswordContanier.getVisibility());
    }
}
