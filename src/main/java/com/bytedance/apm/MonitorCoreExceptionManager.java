/*
 * Forwards internal failures to one registered callback and shares a single instance through a
 * holder class. Both report methods forward a message only the first time it is seen, prefixed
 * with "apm_", and only while a callback is set. When ApmConfig reports a debuggable build, every
 * call also prints the throwable's trace or throws a RuntimeException.
 */
package com.bytedance.apm;

import apm.monitor.ApmConfig;

import java.util.HashSet;

public class MonitorCoreExceptionManager {

    public ExceptionCallBack callback;

    // keys already passed to the callback; each is reported only once
    public HashSet<String> reportedKeys = new HashSet<>();

    public interface ExceptionCallBack {
        void ensureNotReachHere(String msg);

        void ensureNotReachHere(Throwable throwable, String msg);
    }

    public static class ManagerHolder {
        public static final MonitorCoreExceptionManager INSTANCE = new MonitorCoreExceptionManager();

        public static MonitorCoreExceptionManager getInstance() {
            return INSTANCE;
        }
    }

    public static MonitorCoreExceptionManager getInstance() {
        return ManagerHolder.getInstance();
    }

    public MonitorCoreExceptionManager() {
    }

    public void setCallback(ExceptionCallBack callBack) {
        this.callback = callBack;
    }

    public void reportThrowable(Throwable throwable, String msg) {
        // A key is recorded only when a callback exists, so a message sent before setCallback is
        // still forwarded on its next report. The set is shared by both methods:
        // reportMessage("a") followed by reportThrowable(t, "a") forwards only the first.
        if (callback != null && !reportedKeys.contains(msg)) {
            reportedKeys.add(msg);
            callback.ensureNotReachHere(throwable, "apm_" + msg);
        }
        if (ApmConfig.isDebuggable()) {
            throwable.printStackTrace();
        }
    }

    public void reportMessage(String msg) {
        if (callback != null && !reportedKeys.contains(msg)) {
            reportedKeys.add(msg);
            callback.ensureNotReachHere("apm_" + msg);
        }
        if (ApmConfig.isDebuggable()) {
            // Thrown after the callback runs, so in debuggable builds the report goes out before
            // the caller sees the exception, even for a repeated message.
            throw new RuntimeException(msg);
        }
    }
}
