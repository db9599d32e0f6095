package com.ss.android.saveu.plugin;

/**
 * Outcome of a plug-in install, reported on the main thread.
 */
public interface IPluginInstallCallback {
    void onComplete();

    void onFail();
}
