package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import app.util.StoreUtils;

import com.mitara.common.R;
import com.mitara.common.core.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page screen, opened from the settings' privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    public static WebActivity openPrivacyPolicy() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.showPrivacyPolicy).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, open).setup().get();
    }

    @Test
    public void loadsThePageAndShowsItsTitle() {
        WebActivity a = openPrivacyPolicy();
        assertEquals(StoreUtils.PRIVACY_POLICY_URL, shadowOf(a.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.mStateView.getVisibility());

        shadowOf(a.mWebView).getWebViewClient().onPageFinished(a.mWebView, StoreUtils.PRIVACY_POLICY_URL);
        shadowOf(a.mWebView).getWebChromeClient().onReceivedTitle(a.mWebView, "Privacy policy");
        assertEquals(View.GONE, a.mStateView.getVisibility());
        assertEquals("Privacy policy", a.mToolbarTitle.getText().toString());
    }

    @Test
    public void aFailedLoadOffersARetryAndPhoneLinksLeaveThePage() {
        WebActivity a = openPrivacyPolicy();
        WebViewClient client = shadowOf(a.mWebView).getWebViewClient();
        client.onReceivedError(a.mWebView, -2, "unreachable", StoreUtils.PRIVACY_POLICY_URL);
        assertEquals(View.VISIBLE, a.mStateView.getVisibility());
        assertEquals(View.VISIBLE, a.mStateView.findViewById(R.id.refresh_btn).getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(a.mWebView, "tel:123"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:123", dial.getDataString());
    }
}
