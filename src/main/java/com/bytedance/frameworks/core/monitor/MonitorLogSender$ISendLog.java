/*
 * Declares one method that sends a timestamped byte payload to a URL, with a compression type and
 * a content type, and returns a ScreenPlaceholder.
 */
package com.bytedance.frameworks.core.monitor;

import app.screen.reserved.ScreenPlaceholder;

public interface MonitorLogSender$ISendLog {
   int COMPRESS_TYPE_GZIP = 1;

   ScreenPlaceholder sendLog(long timestamp, String url, byte[] data, int compressType, String contentType);
}
