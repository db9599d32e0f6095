// Stand-in for a type of the bytedance APM SDK (not served): picks the log files of a time span.
package com.bytedance.apm.alog;

import android.content.Context;

import java.util.List;

public interface IAlogUploadStrategy {
    List<String> getUploadAlogFiles(Context context, String logDir, long beginTime, long endTime);
}
