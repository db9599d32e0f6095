package com.ss.android.common;

import android.content.Context;

/** What the app tells the logging, crash and network SDKs about itself. */
public interface AppContext {
    int getAid();

    String getAppName();

    String getChannel();

    Context getContext();

    String getDeviceId();

    String getManifestVersion();

    int getManifestVersionCode();

    String getStringAppName();

    String getTweakedChannel();

    String getAbClient();

    String getAbFeature();

    long getAbFlag();

    String getAbGroup();

    String getAbVersion();

    String getFeedbackAppKey();

    int getUpdateVersionCode();

    String getVersion();

    int getVersionCode();
}
