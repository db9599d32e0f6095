package com.ss.android.common.app;

/**
 * Tells registered monitors of its pause, resume, stop and destroy.
 */
public interface LifeCycleInvoker {
    void registerLifeCycleMonitor(LifeCycleMonitor monitor);

    void unregisterLifeCycleMonitor(LifeCycleMonitor monitor);
}
