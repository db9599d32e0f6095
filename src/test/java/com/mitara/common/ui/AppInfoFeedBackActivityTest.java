package com.mitara.common.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mitara.common.R;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.ui.widget.ListContentItemCheckBox;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A problem report about an app: its kinds, its words, and the server that gets it. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoFeedBackActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    @Before
    public void onWifi() {
        StoreServerRule.onWifi();
    }

    static AppInfoFeedBackActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoFeedBackActivity.class)
                .putExtra("PackageName", "com.example.notes")
                .putExtra("AppVersionCode", 241);
        return Robolectric.buildActivity(AppInfoFeedBackActivity.class, intent).setup().get();
    }

    @Test
    public void aReportReachesTheServer() throws Exception {
        final AppInfoFeedBackActivity a = open();
        assertFalse(a.mSubmitBtn.isEnabled());
        a.findViewById(R.id.feedback_type_1).performClick();
        a.findViewById(R.id.feedback_type_4).performClick();
        assertTrue(a.mSubmitBtn.isEnabled());
        a.mFeedbackDetail.setText("It closes when I open a note");
        a.mSubmitBtn.performClick();

        waitFor(() -> a.isFinishing());
        assertEquals(a.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(STORE.server.feedback.get(0));
        assertEquals("com.example.notes", sent.getString("package"));
        assertEquals(241, sent.getInt("version_code"));
        assertEquals("It closes when I open a note", sent.getString("feedback"));
    }

    @Test
    public void atMostThreeKindsAreTaken() {
        AppInfoFeedBackActivity a = open();
        a.findViewById(R.id.feedback_type_1).performClick();
        a.findViewById(R.id.feedback_type_2).performClick();
        a.findViewById(R.id.feedback_type_3).performClick();
        a.findViewById(R.id.feedback_type_4).performClick();
        assertFalse(((ListContentItemCheckBox) a.findViewById(R.id.feedback_type_4)).isChecked());
        assertEquals(3, a.mFeedbackTypes.size());
        // unchecking one makes room again
        a.findViewById(R.id.feedback_type_1).performClick();
        a.findViewById(R.id.feedback_type_4).performClick();
        assertTrue(((ListContentItemCheckBox) a.findViewById(R.id.feedback_type_4)).isChecked());
    }
}
