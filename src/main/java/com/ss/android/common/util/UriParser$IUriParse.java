/*
 * Turns a File or a path string into a Uri within a given Context.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface UriParser$IUriParse {
    Uri getFileUri(Context ctx, File file);
    Uri getFileUri(Context ctx, String file);
}
