/*
 * Formats an Apache Header into a CharArrayBuffer, taking a buffer and returning one.
 */
package com.ss.android.http.legacy.message;

import org.apache.http.util.CharArrayBuffer;

import org.apache.http.Header;

public interface LineFormatter {
    CharArrayBuffer formatHeader(CharArrayBuffer charArrayBuffer, Header header);
}
