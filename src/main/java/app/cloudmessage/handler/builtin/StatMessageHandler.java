package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports statFile as the only upload path. Begin and end notifications are ignored.
 */
public class StatMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public File statFile = null;

    public StatMessageHandler() {
        super();
    }

    /**
     * Returns an empty list while statFile is null; a new list is built each call.
     */
    @Override
    public List<String> getUploadFileList() {
        List<String> uploadFiles = new ArrayList<String>();
        if (statFile != null) {
            uploadFiles.add(statFile.getAbsolutePath());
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
        return "stat";
    }
}
