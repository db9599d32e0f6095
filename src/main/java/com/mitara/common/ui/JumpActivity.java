package com.mitara.common.ui;

import android.app.Activity;
import android.os.Bundle;

import app.store.helper.IntentRouter;

/**
 * Passes an outside intent (a link to an app's details, a search, a recommended app) on to the
 * page it names, recording its source, and closes; with no page to open it starts the main
 * screen.
 */
public class JumpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!IntentRouter.handleIntent(this)) {
            IntentRouter.relaunchMain(this);
        }
        finish();
    }
}
