package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.callback.IMonitorLogConsumer;
import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the monitor log consumer and reports logFile as the only upload path. Begin and end
 * notifications are ignored.
 */
public class MonitorLogMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public IMonitorLogConsumer monitorLogConsumer;

    public File logFile = null;

    public MonitorLogMessageHandler() {
        super();
    }

    public void setConsumer(IMonitorLogConsumer consumer) {
        this.monitorLogConsumer = consumer;
    }

    /**
     * Returns an empty list while logFile is null; the list is new each call.
     */
    @Override
    public List<String> getUploadFileList() {
        List<String> uploadFiles = new ArrayList<String>();
        if (logFile != null) {
            uploadFiles.add(logFile.getAbsolutePath());
        }
        return uploadFiles;
    }

    @Override
    public void notifyUploadBegin(String key) {

    }

    @Override
    public void notifyUploadEnd(String key, boolean success) {

    }

    @Override
    public String getName() {
        return "monitor_log";
    }
}
