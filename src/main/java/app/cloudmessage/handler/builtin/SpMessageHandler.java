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

    /**
     * Uploads a copy of the settings file (SharedPreferences) that the command names in "sp_name".
     */
    @Override
    public CloudMessageRecord handleParams(JSONObject params) throws JSONException {
        try {
            spFile = copyForUpload(new File(CloudMessageManager.appContext.getApplicationInfo().dataDir, "shared_prefs/" + params.optString("sp_name") + ".xml"));
        } catch (IOException e) {
            return CloudMessageRecord.create(false, String.valueOf(e), null);
        }
        return super.handleParams(params);
    }

    @Override
    public String getName() {
        return "sp";
    }
}
