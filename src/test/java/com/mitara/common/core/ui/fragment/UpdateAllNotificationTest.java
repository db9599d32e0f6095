package com.mitara.common.core.ui.fragment;

import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.pump;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;

import com.mitara.appstore.StandIns;
import com.mitara.appstore.job.AppStoreJobServiceTest;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.core.ui.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update notification's "update all" opens the app manager's updates and starts them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAllNotificationTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void theNotificationsUpdateAllStartsTheUpdates() throws Exception {
        StandIns.device();
        StandIns.platformInstalls("com.example.notes", 200);
        StandIns.packageAdded("com.example.notes");
        StandIns.platformInstalls("com.example.files", 100);
        StandIns.packageAdded("com.example.files");
        Notification shown = AppStoreJobServiceTest.bootUntilTheUpdateNotification();
        Intent tapped = shadowOf(shown.actions[0].actionIntent).getSavedIntent();

        // a while after the device's start, as the bottom bar takes no switch sooner
        pump(400);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        pump(() -> ShadowAlertDialog.getLatestDialog() != null);
        AppManagerFragment manager = (AppManagerFragment) activity.fragmentMap.get(com.mitara.appstore.R.id.bottom_tab_app_manager);
        assertTrue(manager.isVisible());
        // on Wi-Fi it first offers to switch automatic updates on: not now
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppManagerTabsTest.downloadAll();
    }
}
