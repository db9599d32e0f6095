// Stand-in for a type of the bytedance APM SDK (not served): asked to write buffered log lines
// out before the log files are listed for upload.
package com.bytedance.apm.alog;

public interface IALogActiveUploadObserver {
    void flushAlogDataToFile();
}
