package com.draberen.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import account.cache.AccountCache;

import com.draberen.account.AccountTestServer;
import com.draberen.account.R;
import com.draberen.account.RecordingJobWork;
import com.draberen.account.ui.activity.country.ChooseCountryActivity;
import com.mitara.common.toolbox.cache.AccountDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class RegisterCloudActivityTest {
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
    public void registerWithTheCodeSentToThePhone() throws Exception {
        LoginCloudActivity login = LoginCloudActivityTest.openLogin();
        login.findViewById(R.id.login_cloud_account_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterCloudActivity activity =
                Robolectric.buildActivity(RegisterCloudActivity.class, toRegister).setup().get();

        type(activity, "13800000000", "ann@example.com");
        activity.mVerificationButton.performClick();
        AccountTestServer.runWork();
        assertEquals(RegisterCloudActivity.MODE.RESEND, activity.mMode);
        assertFalse(activity.mVerificationButton.isEnabled());

        activity.mVerificationCodeEditor.getEditor().setText(server.server.codeSentTo("13800000000"));
        assertEquals(RegisterCloudActivity.MODE.NEXT, activity.mMode);
        activity.mVerificationButton.performClick();
        AccountTestServer.runWork();

        ShadowActivity.IntentForResult toPassword = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("13800000000", toPassword.intent.getStringExtra("phone"));
        RegisterInitPwdActivity password = Robolectric.buildActivity(RegisterInitPwdActivity.class,
                toPassword.intent).setup().get();
        assertTrue(RegisterInitPwdActivityTest.doneWith(password, "secret12", "secret12"));
        password.mDoneButton.performClick();
        AccountTestServer.runWork();
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        shadowOf(activity).receiveResult(toPassword.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());

        assertTrue(AccountCache.getInstance().isLoggedIn());
        assertEquals("13800000000", server.server.findUser("email", "ann@example.com").cellphone);
        AccountTestServer.await(() -> AccountDataCache.getInstance().isLogin());
        // a new account has no nickname: it is named by its email
        LoginCloudActivityTest.settingsShowName("ann@example.com");
    }

    @Test
    public void serverRefusalsAreShownOnTheirField() {
        server.server.addUser("13800000000", "bob@example.com", "bob", "secret12");
        RegisterCloudActivity activity = Robolectric.setupActivity(RegisterCloudActivity.class);
        type(activity, "13800000000", "ann@example.com");
        activity.mVerificationButton.performClick();
        AccountTestServer.runWork();
        assertEquals(activity.getString(R.string.PHONE_IS_REGIESTERED), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mPhoneErrorIcon.getVisibility());
        assertEquals(RegisterCloudActivity.MODE.SEND, activity.mMode);
        assertNull(server.server.codeSentTo("13800000000"));

        // a wrong code is refused and the password screen does not open
        type(activity, "13900000000", "ann@example.com");
        activity.mVerificationButton.performClick();
        AccountTestServer.runWork();
        activity.mVerificationCodeEditor.getEditor().setText("000000".equals(
                server.server.codeSentTo("13900000000")) ? "111111" : "000000");
        activity.mVerificationButton.performClick();
        AccountTestServer.runWork();
        assertEquals(activity.getString(R.string.VERIFICATION_CODE_ERROR), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            assertNull(started.intent.getComponent());
        }
    }

    public static void type(RegisterCloudActivity activity, String phone, String email) {
        activity.mPhoneEditor.getEditor().setText(phone);
        activity.mEmailEditor.getEditor().setText(email);
    }

    @Test
    public void codeIsOfferedOnlyForAValidPhoneAndEmail() {
        RegisterCloudActivity activity = Robolectric.setupActivity(RegisterCloudActivity.class);
        type(activity, "12345", "ann@example.com");
        assertFalse(activity.mVerificationButton.isEnabled());
        assertEquals(View.VISIBLE, activity.mPhoneErrorIcon.getVisibility());

        type(activity, "13800000000", "ann@example");
        assertFalse(activity.mVerificationButton.isEnabled());
        assertEquals(View.GONE, activity.mPhoneErrorIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.mEmailErrorIcon.getVisibility());

        type(activity, "", "ann@example.com");
        assertFalse(activity.mVerificationButton.isEnabled());

        type(activity, "13800000000", "ann@example.com");
        assertTrue(activity.mVerificationButton.isEnabled());
        assertEquals(View.GONE, activity.mEmailErrorIcon.getVisibility());
    }

    @Test
    public void chosenCountryPrefixesThePhone() {
        RegisterCloudActivity activity = Robolectric.setupActivity(RegisterCloudActivity.class);
        type(activity, "13800000000", "ann@example.com");
        activity.mCountryEditor.mRightLabel.performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseCountryActivity.class.getName(), request.intent.getComponent().getClassName());
        ChooseCountryActivity chooser = Robolectric.buildActivity(ChooseCountryActivity.class, request.intent)
                .setup().get();
        int germany = -1;
        for (int i = 0; i < chooser.countries.size(); i++) {
            if (chooser.countries.get(i).mStateCode.equals("+49")) {
                germany = i;
            }
        }
        chooser.sectionListView.performItemClick(null, germany, 0);
        assertTrue(chooser.isFinishing());

        Intent result = shadowOf(chooser).getResultIntent();
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), result);
        assertEquals("Germany", activity.mCountryEditor.mRightLabel.getText().toString());
        assertEquals("+49 13800000000", activity.getFullPhone());
        // numbers under another country code pass the looser "+code number" check
        assertTrue(activity.mVerificationButton.isEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }
}
