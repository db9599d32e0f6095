package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports dbFile as the only upload path. Begin and end notifications are ignored.
 */
public class DbMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public File dbFile = null;

    public DbMessageHandler() {
        super();
    }

    /**
     * Returns an empty list while dbFile is null; the list is new each call.
     */
    @Override
    public List<String> getUploadFileList() {
        List<String> uploadFiles = new ArrayList<>(1);
        if (dbFile != null) {
            uploadFiles.add(dbFile.getAbsolutePath());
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
        return "db";
    }
}
