/*
 * Trampoline activity that reads a URI string and a type code from its launching intent, parses
 * the URI into an Intent, and starts it as an activity or a service before finishing itself.
 * Missing extras end it without launching anything.
 */
package com.ss.android.common.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import lib.core.common.log.LogTagHolder;

import java.net.URISyntaxException;

/**
 * 用于把外部传入的URI解析为Intent，并重新拉起对应的界面或服务
 */
public class RedirectActivity extends Activity {

    public static final String KEY_URI = "RedirectActivity.extra.uri";

    public static final String KEY_TYPE = "RedirectActivity.extra.type";

    public static final int TYPE_START_ACTIVITY = 100;

    public static final int TYPE_START_SERVICE = 101;

    private static final String TAG = "RedirectActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogTagHolder.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String uri = intent.getStringExtra(KEY_URI);
        int type = intent.getIntExtra(KEY_TYPE, 0);
        // getIntExtra defaults to 0, so a missing type exits here; a type other than 100 or 101
        // passes this check but matches neither branch below and launches nothing.
        if (TextUtils.isEmpty(uri) || type == 0) {
            finish();
            return;
        }
        try {
            // Flags 0 parse the string as an intent URI; a syntax error skips both launch branches
            // and still reaches finish.
            Intent realIntent = Intent.parseUri(uri, 0);
            LogTagHolder.log(TAG, realIntent.toString());
            if (TYPE_START_SERVICE == type) {
                try {
                    startService(realIntent);
                } catch (Throwable ignored) {

                }
            } else if (TYPE_START_ACTIVITY == type) {
                try {
                    startActivity(realIntent);
                } catch (ActivityNotFoundException e) {
                    LogTagHolder.log(TAG, e.toString());
                }
            }
        } catch (URISyntaxException e) {
            LogTagHolder.log(TAG, e.toString());
        }
        // Reached on every path past the early exits, including parse and launch failures, so the
        // activity never stays on screen.
        finish();
    }

}
