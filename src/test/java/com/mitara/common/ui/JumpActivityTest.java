package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.mitara.appstore.ui.SearchDetailActivity;
import com.mitara.common.core.ui.AppDetailActivity;
import com.mitara.common.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Outside links reach the detail and search screens through JumpActivity. */
@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {

    static Intent follow(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        assertTrue(jump.isFinishing());
        return shadowOf(jump).getNextStartedActivity();
    }

    @Test
    public void aDetailsLinkOpensTheAppsDetail() {
        Intent next = follow("market://details?id=com.example.notes");
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.notes",
                ((AppInfo) next.getSerializableExtra("original_data")).appPackageName);
    }

    @Test
    public void aSearchLinkSearchesItsWords() {
        Intent next = follow("market://search?q=notes");
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notes", next.getStringExtra("original_extra"));
        assertEquals(8, next.getIntExtra("original_type", 0));
    }
}
