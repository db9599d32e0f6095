package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;
import app.cloudmessage.message.CloudMessageRecord;

import com.monitor.cloudmessage.callback.IAlogConsumer;
import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Asks the consumer for the log files between "start_time" and "end_time" (ms), uploads them
     * and reports the consumer's result once the upload has started.
     */
    @Override
    public CloudMessageRecord handleParams(JSONObject params) throws JSONException {
        if (alogConsumer == null) {
            return CloudMessageRecord.create(false, "no consumer for alog", null);
        }
        List<String> files = alogConsumer.handleAlogData(params.optLong("start_time"), params.optLong("end_time"), params);
        uploadFiles.clear();
        if (files != null) {
            uploadFiles.addAll(files);
        }
        CloudMessageRecord upload = super.handleParams(params);
        return upload.enabled ? alogConsumer.getConsumerResult() : upload;
    }

    @Override
    public String getName() {
        return "alog";
    }
}
