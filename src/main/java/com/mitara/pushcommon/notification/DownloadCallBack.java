/*
 * Result callback for a push message's image downloads: onSuccess receives bitmaps keyed by image
 * type code, and onFail receives the single type that failed.
 */
package com.mitara.pushcommon.notification;

import android.graphics.Bitmap;

import app.push2.PushMessage;

import java.util.HashMap;

public interface DownloadCallBack {
    void onSuccess(PushMessage msg, HashMap<Integer, Bitmap> bitmaps);
    void onFail(PushMessage msg, int type, Exception e);
}
