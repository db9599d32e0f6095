package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.callback.IAlogConsumer;
import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the alog consumer. Its upload list lives on the handler; begin and end notifications are
 * ignored.
 */
public class AlogMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public IAlogConsumer alogConsumer;

    public List<String> uploadFiles = new ArrayList<>();
    public long lastTimestamp = 0;

    public AlogMessageHandler() {
        super();
    }

    public void setConsumer(IAlogConsumer consumer) {
        this.alogConsumer = consumer;
    }

    /**
     * Returns the handler's own list, not a copy, so changes made by the caller persist.
     */
    @Override
    public List<String> getUploadFileList() {
        return this.uploadFiles;
    }

    @Override
    public void notifyUploadBegin(String key) {

    }

    @Override
    public void notifyUploadEnd(String key, boolean success) {

    }

    @Override
    public String getName() {
        return "alog";
    }
}
