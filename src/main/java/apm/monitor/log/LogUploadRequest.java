package apm.monitor.log;

import android.text.TextUtils;

import apm.monitor.upload.AlogUploader;
import app.logging.AlogWriter;

import java.util.List;

/**
 * Uploads the app's log files of one time window (ms), tagged with the requested log types.
 */
public class LogUploadRequest implements Runnable {
    public final long startTime;
    public final long endTime;
    public final List<String> tags;

    public LogUploadRequest(long startTime, long endTime, List<String> tags) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.tags = tags;
    }

    @Override
    public void run() {
        AlogUploader.uploadAlogFiles(AlogWriter.AlogPathProvider.getLogDirectory(), startTime, endTime,
                tags == null ? "" : TextUtils.join(",", tags), null);
    }
}
