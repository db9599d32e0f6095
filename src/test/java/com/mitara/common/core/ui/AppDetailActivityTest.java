package com.mitara.common.core.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    static StoreServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StoreServer.startOnFreePort(60000);
        System.setProperty("store.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("store.api.host");
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheAppFromTheServer() throws Exception {
        AppInfo info = new AppInfo();
        info.appPackageName = "com.example.notes";
        info.appSource = "local";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("original_data", info);
        ActivityController<AppDetailActivity> c = Robolectric.buildActivity(AppDetailActivity.class, intent).setup();
        final AppDetailActivity a = c.get();
        waitFor(() -> "Quick Notes".contentEquals(((TextView) a.findViewById(R.id.appName)).getText()));
        assertEquals("Quick Notes", ((TextView) a.findViewById(R.id.appName)).getText().toString());
    }
}
