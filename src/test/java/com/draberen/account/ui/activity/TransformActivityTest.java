package com.draberen.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import account.cache.AccountCache;
import account.util.LoginUtils;

import com.draberen.account.AccountTestServer;
import com.draberen.account.CloudAccountCenter;
import com.draberen.account.RecordingJobWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobWork.class)
public class TransformActivityTest {
    AccountTestServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestServer.start();
        ShadowBuild.setManufacturer("smartisan");
        // sync login is on, but the user has not allowed it yet
        CloudAccountCenter.install(false);
        AccountTestServer.runWork();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static TransformActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(LoginUtils.startLogin(app, null, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TransformActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TransformActivity.class, started).setup().get();
    }

    @Test
    public void accountAppApprovalSignsInWithTheCloudAccount() {
        TransformActivity activity = open();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(109, request.requestCode);
        assertEquals("com.mitara.cloudsync", request.intent.getComponent().getPackageName());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        AccountTestServer.runWork();
        assertTrue(activity.isFinishing());
        assertTrue(AccountCache.getInstance().isLoggedIn());
        assertEquals(3, AccountCache.getInstance().getAccountType());
        assertEquals("10001", AccountCache.getInstance().getCloudsyncUid());
    }

    @Test
    public void cancelledApprovalLeavesTheAccountSignedOut() {
        TransformActivity activity = open();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        AccountTestServer.runWork();
        assertTrue(activity.isFinishing());
        assertFalse(AccountCache.getInstance().isLoggedIn());
    }
}
