package com.ss.android.newmedia.activity;

import android.view.View;

import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.ui.view.SwipeBackLayout;

/**
 * The base of the app's plain activities: with slide enabled, the content sits in a
 * SwipeBackLayout, so a swipe closes the screen; the activity may choose the animations of its
 * transitions.
 */
public class SSActivity extends AbsActivity {
    public boolean slideEnabled;

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    @Override
    public View wrapContentView(View view) {
        view = super.wrapContentView(view);
        if (!slideEnabled) {
            return view;
        }
        SwipeBackLayout layout = new SwipeBackLayout(this);
        layout.addView(view);
        return layout;
    }

    public void overrideTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }
}
