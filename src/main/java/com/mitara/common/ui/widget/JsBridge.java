package com.mitara.common.ui.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

/**
 * The object that a web page reaches as "jsbridge": it knows the screen that hosts the page
 * (an activity, or a fragment in one) and the web view.
 */
public class JsBridge {
    public final JsBridgeOwner mOwner;
    public final WebView mWebView;

    public JsBridge(JsBridgeOwner owner, WebView webView) {
        mOwner = owner;
        mWebView = webView;
    }

    public interface JsBridgeOwner {
        Activity getHostActivity();

        Fragment getFragment();

        WebView getWebView();
    }
}
