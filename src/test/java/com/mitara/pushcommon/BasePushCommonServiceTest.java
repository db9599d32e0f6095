package com.mitara.pushcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mitara.appstore.StandIns;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.monitor.CollectServer;

/** A push message of the notification kind becomes the notification that it describes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePushCommonServiceTest {
    /** the push service with nothing of its own */
    public static class PlainPushService extends BasePushCommonService {
    }

    CollectServer server;
    BasePushCommonService service;
    NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
        service = Robolectric.buildService(PlainPushService.class).create().get();
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        System.clearProperty("store.api.host");
        server.stop();
    }

    static Intent message(String action, int mType, String data) {
        return new Intent(action).putExtra("mid", 7L).putExtra("mType", mType).putExtra("data", data)
                .putExtra("imei", "860000");
    }

    @Test
    public void aNotificationMessageIsShownAndReported() throws Exception {
        service.onHandleWork(message("com.draberen.push.MESSAGE_RECEIVE", 1,
                "{\"title\":\"Sale\",\"desc\":\"Half price\",\"notify_id\":5}"));

        Notification shown = shadowOf(manager).getNotification(5);
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<CollectServer.Request> reports = server.await("/v1/reports", 1, StandIns.WAIT);
        assertEquals("imei=860000", reports.get(0).query);
        JSONObject report = new JSONObject(reports.get(0).text()).getJSONArray("reports").getJSONObject(0);
        assertEquals(7, report.getLong("mid"));
        assertEquals(3, report.getInt("type"));
    }

    @Test
    public void aMessageWhosePictureFailsIsStillShown() throws Exception {
        server.fail("/img", 404);
        service.onHandleWork(message("com.draberen.push.MESSAGE_RECEIVE", 1,
                "{\"title\":\"New\",\"icon_uri\":\"" + server.baseUrl() + "/img/icon.png\"}"));

        server.await("/v1/reports", 1, StandIns.WAIT);
        assertNotNull(shadowOf(manager).getNotification(1128));
        assertTrue(service.pendingTypes.isEmpty());
    }

    @Test
    public void otherIntentsShowNothing() {
        service.onHandleWork(message("com.draberen.push.OTHER", 1, "{\"title\":\"a\"}"));
        service.onHandleWork(message("com.draberen.push.MESSAGE_RECEIVE", 2, "{\"title\":\"b\"}"));
        service.onHandleWork(message("com.draberen.push.MESSAGE_RECEIVE", 1, ""));
        assertEquals(0, shadowOf(manager).size());
    }
}
