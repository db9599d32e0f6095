package com.ss.android.newmedia.activity;

import com.ss.android.common.app.AbsActivity;

/**
 * The base of the app's plain activities, which may choose the animations of their transitions.
 */
public class SSActivity extends AbsActivity {

    public void overrideTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }
}
