/*
 * Parses header values out of a CharArrayBuffer starting at a ParserCursor, yielding a list of
 * elements, a single element, one name-value pair, or a parameter list. Each method reads from the
 * cursor position and declares ParseException for malformed input.
 */
package com.ss.android.http.legacy.message;

import org.apache.http.message.ParserCursor;

import org.apache.http.util.CharArrayBuffer;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;

public interface HeaderValueParser {
    HeaderElement[] parseElements(CharArrayBuffer buffer, ParserCursor cursor)
            throws ParseException;

    HeaderElement parseHeaderElement(CharArrayBuffer buffer, ParserCursor cursor)
            throws ParseException;

    NameValuePair parseNameValuePair(CharArrayBuffer buffer, ParserCursor cursor)
            throws ParseException;

    NameValuePair[] parseParameters(CharArrayBuffer buffer, ParserCursor cursor)
            throws ParseException;
}
