package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports diskDir as a single upload path. Begin and end notifications are ignored.
 */
public class DiskDirMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public File diskDir = null;

    public DiskDirMessageHandler() {
        super();
    }

    /**
     * Builds a new one-element list on each call.
     */
    @Override
    public List<String> getUploadFileList() {
        List<String> uploadFiles = new ArrayList<String>(1);
        uploadFiles.add(diskDir.getAbsolutePath());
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
        return "diskdir";
    }
}
