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

    /**
     * Uploads a copy of the database that the command names in "db_name".
     */
    @Override
    public CloudMessageRecord handleParams(JSONObject params) throws JSONException {
        try {
            dbFile = copyForUpload(CloudMessageManager.appContext.getDatabasePath(params.optString("db_name")));
        } catch (IOException e) {
            return CloudMessageRecord.create(false, String.valueOf(e), null);
        }
        return super.handleParams(params);
    }

    @Override
    public String getName() {
        return "db";
    }
}
