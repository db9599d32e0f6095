package app.cloudmessage.handler.builtin;

import app.cloudmessage.CloudMessageManager;
import app.cloudmessage.handler.AbstractMessageHandler;
import app.cloudmessage.message.CloudMessageRecord;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports file as the only upload path. Begin and end notifications are ignored.
 */
public class FileMessageHandler extends AbstractMessageHandler implements IFileUploadCallback {

    public File file = null;

    public FileMessageHandler() {
        super();
    }

    /**
     * Returns an empty list while file is null; the list is new each call.
     */
    @Override
    public List<String> getUploadFileList() {
        List<String> uploadFiles = new ArrayList<>(1);
        if (file != null) {
            uploadFiles.add(file.getAbsolutePath());
        }
        return uploadFiles;
    }

    @Override
    public void notifyUploadBegin(String key) {

    }

    @Override
    public void notifyUploadEnd(String key, boolean success) {

    }

    /**
     * Uploads a copy of the file that the command names in "file_path".
     */
    @Override
    public CloudMessageRecord handleParams(JSONObject params) throws JSONException {
        try {
            file = copyForUpload(new File(params.optString("file_path")));
        } catch (IOException e) {
            return CloudMessageRecord.create(false, String.valueOf(e), null);
        }
        return super.handleParams(params);
    }

    @Override
    public String getName() {
        return "file";
    }
}
