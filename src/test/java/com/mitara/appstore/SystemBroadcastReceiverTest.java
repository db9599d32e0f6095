package com.mitara.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import app.store.cache.AppCacheManager;

import com.mitara.common.core.install.PackageAddAndRemoveService;
import com.mitara.common.model.AppInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Packages the system adds or removes update the store's install state and its local data. */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastReceiverTest {
    @Before
    public void setUp() {
        StandIns.device();
    }

    /**
     * The manifest's receiver takes the system's package broadcast. (Robolectric registers manifest
     * receivers by action alone, so one with a package: URI is handed to it here.)
     */
    void systemSends(Intent intent) throws Exception {
        List<ResolveInfo> receivers = StandIns.app().getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(SystemBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new SystemBroadcastReceiver().onReceive(StandIns.app(), intent);
    }

    void systemSends(String action, String pkg) throws Exception {
        systemSends(new Intent(action, Uri.parse("package:" + pkg)));
        StandIns.handle(StandIns.nextService(PackageAddAndRemoveService.class));
    }

    @Test
    public void anAddedPackageIsKeptAsInstalledAndARemovedOneLeavesTheLocalData() throws Exception {
        StandIns.platformInstalls("com.example.gallery", 88);
        systemSends(Intent.ACTION_PACKAGE_ADDED, "com.example.gallery");

        AppInfo installed = AppCacheManager.getInstance().getLocalInstalledApp("com.example.gallery");
        assertEquals(88, installed.appVersionCode);
        StandIns.idle(AppCacheManager.getInstance().installedCache.thread.getLooper());
        assertEquals(1, installedRows());

        AppInfo update = new AppInfo();
        update.appPackageName = "com.example.gallery";
        update.appVersionCode = 90;
        AppCacheManager.getInstance().updateCache.apps.put(update.appPackageName, update);
        shadowOf(StandIns.app().getPackageManager()).deletePackage("com.example.gallery");
        systemSends(Intent.ACTION_PACKAGE_REMOVED, "com.example.gallery");
        assertNull(AppCacheManager.getInstance().getUpdateApp("com.example.gallery"));
        // the uninstalled app leaves the local data too
        assertNull(AppCacheManager.getInstance().getLocalInstalledApp("com.example.gallery"));
        StandIns.await(() -> installedRows() == 0);
    }

    int installedRows() {
        try (Cursor row = StandIns.app().getContentResolver().query(
                Uri.parse("content://com.mitara.appstore/installed_apps/com.example.gallery"), null, null, null, null)) {
            return row.getCount();
        }
    }

    @Test
    public void aReplacedPackageIsNotTakenForRemoved() throws Exception {
        while (shadowOf(StandIns.app()).getNextStartedService() != null) {
            // the services that the application's start asked for
        }
        systemSends(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.scanner"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertNull(shadowOf(StandIns.app()).getNextStartedService());
    }
}
