package com.mitara.common.core.ui.fragment;

import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.notification.status.NotificationHelper;
import app.util.StoreUtils;

import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.core.ui.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The update notification's "update all" opens the app manager's updates and starts them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAllNotificationTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void theNotificationsUpdateAllStartsTheUpdates() {
        ShadowStatFs.registerStats(StoreUtils.getDownloadDir(), 1000, 500, 500);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 500, 500);
        StoreServerRule.onWifi();
        Intent tapped = shadowOf(NotificationHelper.getInstance().getUpdateButtonIntent()).getSavedIntent();
        // a while after the device's start, as the bottom bar takes no switch sooner
        pump(400);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        pump(500);
        AppManagerFragment manager = (AppManagerFragment) activity.fragmentMap.get(com.mitara.appstore.R.id.bottom_tab_app_manager);
        assertTrue(manager.isVisible());
        // on Wi-Fi it first offers to switch automatic updates on: not now
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pump(500);
        assertEquals("appstore.intent.download.update", AppManagerTabsTest.downloads().getAction());
    }
}
