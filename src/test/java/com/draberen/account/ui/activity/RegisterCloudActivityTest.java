package com.draberen.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draberen.account.ui.activity.country.ChooseCountryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegisterCloudActivityTest {

    public static void type(RegisterCloudActivity activity, String phone, String email) {
        activity.mPhoneEditor.getEditor().setText(phone);
        activity.mEmailEditor.getEditor().setText(email);
    }

    @Test
    public void codeIsOfferedOnlyForAValidPhoneAndEmail() {
        RegisterCloudActivity activity = Robolectric.setupActivity(RegisterCloudActivity.class);
        type(activity, "12345", "ann@example.com");
        assertFalse(activity.mVerificationButton.isEnabled());
        assertEquals(View.VISIBLE, activity.mPhoneErrorIcon.getVisibility());

        type(activity, "13800000000", "ann@example");
        assertFalse(activity.mVerificationButton.isEnabled());
        assertEquals(View.GONE, activity.mPhoneErrorIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.mEmailErrorIcon.getVisibility());

        type(activity, "", "ann@example.com");
        assertFalse(activity.mVerificationButton.isEnabled());

        type(activity, "13800000000", "ann@example.com");
        assertTrue(activity.mVerificationButton.isEnabled());
        assertEquals(View.GONE, activity.mEmailErrorIcon.getVisibility());
    }

    @Test
    public void chosenCountryPrefixesThePhone() {
        RegisterCloudActivity activity = Robolectric.setupActivity(RegisterCloudActivity.class);
        type(activity, "13800000000", "ann@example.com");
        activity.mCountryEditor.mRightLabel.performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseCountryActivity.class.getName(), request.intent.getComponent().getClassName());
        ChooseCountryActivity chooser = Robolectric.buildActivity(ChooseCountryActivity.class, request.intent)
                .setup().get();
        int germany = -1;
        for (int i = 0; i < chooser.countries.size(); i++) {
            if (chooser.countries.get(i).mStateCode.equals("+49")) {
                germany = i;
            }
        }
        chooser.sectionListView.performItemClick(null, germany, 0);
        assertTrue(chooser.isFinishing());

        Intent result = shadowOf(chooser).getResultIntent();
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), result);
        assertEquals("Germany", activity.mCountryEditor.mRightLabel.getText().toString());
        assertEquals("+49 13800000000", activity.getFullPhone());
        // numbers under another country code pass the looser "+code number" check
        assertTrue(activity.mVerificationButton.isEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }
}
