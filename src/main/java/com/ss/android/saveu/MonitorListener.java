package com.ss.android.saveu;

import android.content.Context;

import org.json.JSONObject;

/**
 * Told of each step of a plug-in download (package, version, a status, a progress or error value
 * and a message) and of the download's events (a tag, a label, two values and extra data).
 */
public interface MonitorListener {
    void onDownloadPlugin(String packageName, int versionCode, int status, int progress, String message);

    void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson);
}
