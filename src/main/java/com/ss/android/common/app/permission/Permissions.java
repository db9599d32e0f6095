package com.ss.android.common.app.permission;

/** What became of a requested permission. */
public enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
