package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports spFile as the only upload path. Begin and end notifications are ignored.
 */
public class SpMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public File spFile = null;

    public SpMessageHandler() {
        super();
    }

    /**
     * Returns an empty list while spFile is null; the list is new each call.
     */
    @Override
    public List<String> getUploadFileList() {
        List<String> uploadFiles = new ArrayList<String>(1);
        if (spFile != null) {
            uploadFiles.add(spFile.getAbsolutePath());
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
        return "sp";
    }
}
