package com.ss.android.http.legacy.message;

import lib.base.legacy.http.core.support.buffer.CharArrayBuffer;

import com.ss.android.http.legacy.Header;

/**
 * Formats a header into a char buffer and returns a buffer.
 */
public interface LineFormatter {
    CharArrayBuffer formatHeader(CharArrayBuffer charArrayBuffer, Header header);
}
