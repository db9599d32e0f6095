package com.ss.android.http.legacy;

import lib.base.legacy.http.core.support.buffer.CharArrayBuffer;

/**
 * Header backed by a char buffer, exposing its value position.
 */
public interface FormattedHeader extends Header {
    CharArrayBuffer getBuffer();

    int getValuePos();
}
