/*
 * Calls prepareInstall with forceInstall true on its own thread, using the service and AppInfo
 * held by the given dialog listener.
 */
package com.mitara.appstore.download.service;

public class InstallRetryThread extends Thread{
    public final InstallDialogListener listener;
    public InstallRetryThread(InstallDialogListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.service.prepareInstall(listener.info, true);
    }
}
