package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports networkDir as one upload path. Begin and end notifications are ignored.
 */
public class NetworkMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public File networkDir = null;

    public NetworkMessageHandler() {
        super();
    }

    /**
     * Returns an empty list while networkDir is null; the list is new each call.
     */
    @Override
    public List<String> getUploadFileList() {
        List<String> uploadFiles = new ArrayList<>(1);
        if (networkDir != null) {
            uploadFiles.add(networkDir.getAbsolutePath());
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
        return "network";
    }
}
