// Stand-in for a type of the bytedance crash SDK (not served): asked to write buffered log lines
// out when a crash is caught, so the logs of the crash reach the files.
package com.bytedance.crash.alog;

public interface IALogCrashObserver {
    void flushAlogDataToFile();
}
