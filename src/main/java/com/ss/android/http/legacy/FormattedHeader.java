/*
 * Header that exposes its raw character buffer and the start offset of its value.
 */
package com.ss.android.http.legacy;

import org.apache.http.Header;
import org.apache.http.util.CharArrayBuffer;

public interface FormattedHeader extends Header {
    CharArrayBuffer getBuffer();

    int getValuePos();
}
