package com.ss.android.messagebus;

/** The thread that a subscriber method is called on; UI is the main thread. */
public enum ThreadMode {
    UI
}
