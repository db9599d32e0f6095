package com.mitara.common.core.ui.fragment;

import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.find;
import static com.mitara.common.core.ui.fragment.AppManagerFragmentTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.appstore.R;
import com.mitara.appstore.StandIns;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.widget.MyAppSwipeItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

/** The app manager's update buttons, the downloads in my apps and the system apps tab, from the start. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTabsTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void updateOneUpdateAllTheDownloadsInMyAppsAndTheSystemAppsThatTheDeviceLacks() {
        // the vendor's devices have the system apps tab
        ShadowBuild.setManufacturer("stone");
        StandIns.device();
        AppManagerFragmentTest.install("com.example.notes", 200);
        AppManagerFragmentTest.install("com.example.files", 100);
        MainActivity activity = AppManagerFragmentTest.start();
        View tabs = activity.findViewById(R.id.tab_content);
        downloads();

        AppManagerFragmentTest.swipeRow(find(tabs, "Quick Notes")).findViewById(R.id.appStatusLay).performClick();
        Intent one = nextDownload();
        assertEquals("appstore.intent.download.local", one.getAction());
        assertEquals("com.example.notes", ((AppInfo) one.getSerializableExtra("download_info")).appPackageName);

        // on Wi-Fi it first offers to switch automatic updates on: not now
        tabs.findViewById(R.id.update_all_btn).performClick();
        pump(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        downloadAll();
        // my apps lists them as downloading
        activity.findViewById(R.id.buy_btn).performClick();
        pump(() -> find(tabs, "Downloading") != null && find(tabs, "Quick Notes") != null);
        assertNotNull(find(tabs, "Downloading"));
        assertNotNull(find(tabs, "Quick Notes"));
        // a row's swiped-out action takes it out of the queue, the tabs locked meanwhile
        AppManagerFragmentTest.row(find(tabs, "File Box"), MyAppSwipeItemView.class).mDeletBtn.performClick();
        assertFalse(activity.findViewById(R.id.main_footer).isClickable());
        pump(() -> find(tabs, "File Box") == null && activity.findViewById(R.id.main_footer).isClickable());
        assertNull(find(tabs, "File Box"));
        assertNotNull(find(tabs, "Quick Notes"));
        assertTrue(activity.findViewById(R.id.main_footer).isClickable());

        // the phones' own apps (Quick Notes and Snap Camera) that this one has not installed
        activity.findViewById(R.id.system_apps_btn).performClick();
        pump(() -> tabs.findViewById(R.id.topic_app_item_view) != null);
        ViewGroup list = (ViewGroup) tabs.findViewById(R.id.topic_app_item_view).getParent();
        assertEquals("com.example.camera", ((AppInfo) list.getChildAt(0).getTag(R.id.appinfo)).appPackageName);
        assertEquals(72, list.getChildAt(0).getHeight());
        // (the system apps: the rows up to the recommended groups' title)
        for (int i = 1; i < list.getChildCount() && list.getChildAt(i).getTag(R.id.appinfo) instanceof AppInfo; i++) {
            assertFalse(((AppInfo) list.getChildAt(i).getTag(R.id.appinfo)).appPackageName.equals("com.example.notes"));
        }
    }

    /**
     * Update all's last start of the download service, as Android runs it: it queues both updates
     * and asks the system's download manager for both at once (besides another app's download).
     */
    static void downloadAll() {
        Intent all = nextDownload();
        assertEquals("appstore.intent.download.update", all.getAction());
        Robolectric.buildService(AppsDownloadService.class, all).create().get().onHandleIntent(all);
        pump(() -> StandIns.downloads().getRequestCount() == 3);
        assertEquals(3, StandIns.downloads().getRequestCount());
        assertNull(downloads());
    }

    /** Waits for the download service's next start. */
    static Intent nextDownload() {
        Intent[] next = new Intent[1];
        pump(() -> (next[0] = downloads()) != null);
        return next[0];
    }

    /** The last start of the download service since the last call, null if none. */
    static Intent downloads() {
        Intent last = null;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(AppsDownloadService.class.getName())) {
                last = started;
            }
        }
        return last;
    }
}
