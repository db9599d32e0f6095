package com.ss.android.uistandard;

/**
 * Generated resource id. It must match the packaged resource table, and callers inline the value
 * at compile time.
 */
public final class R$string {
    public static final int app_name = 2131755152;
}
