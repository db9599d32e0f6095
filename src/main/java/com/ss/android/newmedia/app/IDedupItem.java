package com.ss.android.newmedia.app;

/** An item that lists drop when it stands twice. */
public interface IDedupItem {
}
