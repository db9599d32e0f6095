package com.mitara.appstore.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import app.util.PreferenceHelper;

import com.mitara.appstore.StandIns;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import com.mitara.common.core.ui.StoreServerRule;

/** Restoring apps: the backup's package list, the user's consent, then their downloads. */
@RunWith(RobolectricTestRunner.class)
public class RestoreAppsServiceTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void setUp() {
        StandIns.device();
    }

    RestoreAppsService start(Intent intent) {
        RestoreAppsService service = Robolectric.buildService(RestoreAppsService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    @Test
    public void theBackedUpAppsAreDownloadedOnceTheUserAgrees() throws Exception {
        StandIns.platformInstalls("com.example.racer", 5);
        // the backup hands over the packages of the old phone
        RestoreAppsService service = start(new Intent(StandIns.app(), RestoreAppsService.class).putExtra("type", 129)
                .putStringArrayListExtra("packages", new ArrayList<>(Arrays.asList(
                        "com.example.words", "com.example.racer", "com.example.scanner"))));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        StandIns.idle(service.looper);

        Intent ask = shadowOf(StandIns.app()).getNextStartedActivity();
        assertEquals(RestoreAppsDialog.class.getName(), ask.getComponent().getClassName());
        RestoreAppsDialog dialog = Robolectric.buildActivity(RestoreAppsDialog.class, ask).setup().get();
        assertNotNull(dialog.getFragmentManager().findFragmentByTag(RestoreAppsDialog.dataTransferSuccessTag));
        dialog.onButtonClick(17, DialogInterface.BUTTON_POSITIVE, false, null);

        Intent restore = StandIns.nextService(RestoreAppsService.class);
        assertEquals(133, restore.getIntExtra("type", 0));
        start(restore);
        Set<String> downloads = new HashSet<>();
        StandIns.await(() -> {
            Intent next;
            while ((next = shadowOf(StandIns.app()).getNextStartedService()) != null) {
                if (AppsDownloadService.class.getName().equals(next.getComponent().getClassName())) {
                    downloads.add(((AppInfo) next.getSerializableExtra("download_info")).appPackageName);
                }
            }
            return downloads.size() == 2;
        });
        // the installed one is left out
        assertEquals(new HashSet<>(Arrays.asList("com.example.words", "com.example.scanner")), downloads);
        // and the saved list is done with
        StandIns.await(() -> !PreferenceHelper.getInstance().containsKey(StandIns.app(), null, "back_info"));
    }

    @Test
    public void aStaleDialogGoesToTheStoreInstead() {
        Intent stale = new Intent(StandIns.app(), RestoreAppsDialog.class)
                .putExtra("start_time", System.currentTimeMillis() - 5000);
        RestoreAppsDialog dialog = Robolectric.buildActivity(RestoreAppsDialog.class, stale).setup().get();
        assertEquals(true, dialog.isFinishing());
        assertEquals("com.mitara.appstore.ui.MainActivity",
                shadowOf(StandIns.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
