package com.mitara.common.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mitara.common.R;
import com.mitara.common.core.ui.CommentsActivity;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.widget.AppPermissionView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app's permissions, opened from its summary page and read from the store server. */
@RunWith(RobolectricTestRunner.class)
public class AppPermissionActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
    }

    @Test
    public void theSummaryOpensThePermissionsTheServerLists() {
        AppInfo info = new AppInfo();
        info.appPackageName = "com.example.notes";
        info.appName = "Quick Notes";
        info.appVersionName = "2.4.1";
        info.appIcon = STORE.server.baseUrl() + "/icon/com.example.notes.png";
        info.appSource = "local";
        Intent summary = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("original_data", info)
                .putExtra("original_from", 1);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, summary).setup().get();
        comments.findViewById(R.id.tv_view_permessions).performClick();
        Intent open = shadowOf(comments).getNextStartedActivity();
        assertEquals(AppPermissionActivity.class.getName(), open.getComponent().getClassName());

        final AppPermissionActivity a = Robolectric.buildActivity(AppPermissionActivity.class, open).setup().get();
        final AppPermissionView view = (AppPermissionView) a.findViewById(R.id.apv);
        waitFor(() -> view.mPermsContainer.getChildCount() > 0);
        assertEquals("Quick Notes", ((TextView) view.findViewById(R.id.app_name)).getText().toString());
        assertTrue(view.mPermsContainer.getChildCount() > 0);
    }
}
