package com.mitara.appstore;

import android.content.IntentSender;
import android.content.pm.PackageInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

/**
 * A session whose commit waits for the test to answer, as the platform does once it has installed
 * the package; Robolectric's own reports success at once and without the extras Android sends.
 */
@Implements(value = PackageInstaller.Session.class, minSdk = 21)
public class ShadowInstallerSession extends ShadowPackageInstaller.ShadowSession {
    public static volatile IntentSender statusReceiver;

    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        ShadowInstallerSession.statusReceiver = statusReceiver;
    }
}
