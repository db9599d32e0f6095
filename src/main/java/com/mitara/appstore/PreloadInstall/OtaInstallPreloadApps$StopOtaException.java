/*
 * Checked exception that carries only a message, which it passes straight to Exception.
 */
package com.mitara.appstore.PreloadInstall;

public class OtaInstallPreloadApps$StopOtaException extends Exception {
    public OtaInstallPreloadApps$StopOtaException(String message) {
        super(message);
    }
}
