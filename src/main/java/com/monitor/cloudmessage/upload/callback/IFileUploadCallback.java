package com.monitor.cloudmessage.upload.callback;

import java.util.List;

/**
 * A source of files to upload for one type: FileUploadManager asks it for the paths and tells it
 * when each upload begins and ends.
 */
public interface IFileUploadCallback {
    List<String> getUploadFileList();

    void notifyUploadBegin(String key);

    void notifyUploadEnd(String key, boolean success);
}
