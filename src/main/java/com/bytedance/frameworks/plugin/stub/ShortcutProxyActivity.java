package com.bytedance.frameworks.plugin.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of home-screen shortcuts to plug-in activities: the shortcut's data is the plug-in
 * activity's intent as an intent: URI, started from here once the plug-in framework runs.
 */
public class ShortcutProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getIntent().getData() != null) {
                startActivity(Intent.parseUri(getIntent().getDataString(), Intent.URI_INTENT_SCHEME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
