package com.ss.android.http.legacy.message;

import lib.app.common.http.legacy.message.ParserCursor;

import lib.base.legacy.http.core.support.buffer.CharArrayBuffer;

import com.ss.android.http.legacy.HeaderElement;
import com.ss.android.http.legacy.NameValuePair;
import com.ss.android.http.legacy.ParseException;

/**
 * Parses header values from a buffer at the given cursor. Each method throws ParseException when
 * the text cannot be parsed into the returned form.
 */
public interface HeaderValueParser {
    HeaderElement[] parseElements(CharArrayBuffer paramCharArrayBuffer, ParserCursor paramParserCursor)
            throws ParseException;

    HeaderElement parseHeaderElement(CharArrayBuffer paramCharArrayBuffer, ParserCursor paramParserCursor)
            throws ParseException;

    NameValuePair parseNameValuePair(CharArrayBuffer paramCharArrayBuffer, ParserCursor paramParserCursor)
            throws ParseException;

    NameValuePair[] parseParameters(CharArrayBuffer paramCharArrayBuffer, ParserCursor paramParserCursor)
            throws ParseException;
}
