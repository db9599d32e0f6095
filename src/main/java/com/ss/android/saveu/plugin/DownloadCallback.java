package com.ss.android.saveu.plugin;

import java.io.File;

/**
 * Hears how one plugin download goes: started, finished with the saved file, or failed.
 */
public interface DownloadCallback {
    void onStart();

    void onSuccess(File file);

    void onFailed(int code, String message);
}
