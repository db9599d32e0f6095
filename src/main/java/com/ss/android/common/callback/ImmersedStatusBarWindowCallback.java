package com.ss.android.common.callback;

import android.support.v7.view.WindowCallbackWrapper;
import android.view.Window;
import android.view.WindowManager;

/**
 * Passes every window event on to the callback it wraps, and also tells a listener of each change
 * of the window's attributes.
 */
public class ImmersedStatusBarWindowCallback extends WindowCallbackWrapper {
    public final OnWindowAttributesChangedCallback listener;

    public ImmersedStatusBarWindowCallback(Window.Callback wrapped, OnWindowAttributesChangedCallback listener) {
        super(wrapped);
        this.listener = listener;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        super.onWindowAttributesChanged(attrs);
        if (listener != null) {
            listener.onWindowAttributesChanged(attrs);
        }
    }

    public interface OnWindowAttributesChangedCallback {
        void onWindowAttributesChanged(WindowManager.LayoutParams attributes);
    }
}
