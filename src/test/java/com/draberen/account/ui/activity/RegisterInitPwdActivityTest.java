package com.draberen.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterInitPwdActivityTest {

    public static boolean doneWith(RegisterInitPwdActivity activity, String password, String confirm) {
        activity.mPasswordEditor.getEditor().setText(password);
        activity.mConfirmPasswordEditor.getEditor().setText(confirm);
        return activity.mDoneButton.isEnabled();
    }

    @Test
    public void doneNeedsTwoEqualPasswordsOfSixToSixteen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInitPwdActivity.class)
                .putExtra("phone", "13800000000").putExtra("email", "ann@example.com")
                .putExtra("verifyCode", "123456");
        RegisterInitPwdActivity activity =
                Robolectric.buildActivity(RegisterInitPwdActivity.class, intent).setup().get();
        assertEquals("13800000000", activity.phone);
        assertEquals("123456", activity.verifyCode);

        assertFalse(doneWith(activity, "", ""));
        assertFalse(doneWith(activity, "secret12", ""));
        assertFalse(doneWith(activity, "secret12", "secret13"));
        assertFalse(doneWith(activity, "short", "short"));
        assertFalse(doneWith(activity, "seventeen-chars!!", "seventeen-chars!!"));
        assertTrue(doneWith(activity, "sixsix", "sixsix"));
        assertTrue(doneWith(activity, "sixteen-chars-16", "sixteen-chars-16"));
    }
}
