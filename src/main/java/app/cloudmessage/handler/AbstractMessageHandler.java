package app.cloudmessage.handler;

import android.text.TextUtils;

import app.cloudmessage.CloudMessageManager;
import app.cloudmessage.message.CloudMessage;
import app.cloudmessage.message.CloudMessageRecord;
import app.monitor.fileupload.FileUploadCallbackRegistry;
import app.monitor.fileupload.FileUploadManager;

import com.monitor.cloudmessage.handler.IMessageHandler;
import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for handlers that are told apart by the name from getName().
 */
public abstract class AbstractMessageHandler implements IMessageHandler {

	/**
	 * Takes only a message of this handler's type: runs it with the body's params and reports its
	 * result. A body that is no JSON object, or a run that throws, is reported as failed.
	 */
	@Override
	public boolean handleCloudMessage(CloudMessage message) {
		if (!TextUtils.equals(getName(), message.getType())) {
			return false;
		}
		CloudMessageRecord record;
		try {
			record = handleParams(new JSONObject(message.getBody()));
		} catch (Exception e) {
			record = CloudMessageRecord.create(false, String.valueOf(e), null);
		}
		CloudMessageManager.getInstance().reportResult(message, record);
		return true;
	}

	/**
	 * A handler that lists files uploads them as its type, through FileUploadManager; a missing
	 * file fails the command. Any other handler has nothing to run.
	 */
	public CloudMessageRecord handleParams(JSONObject params) throws JSONException {
		if (!(this instanceof IFileUploadCallback)) {
			return CloudMessageRecord.create(false, "no consumer for " + getName(), null);
		}
		IFileUploadCallback source = (IFileUploadCallback) this;
		List<String> files = source.getUploadFileList();
		if (files.isEmpty()) {
			return CloudMessageRecord.create(false, "no file to upload", null);
		}
		for (String path : files) {
			if (!new File(path).exists()) {
				return CloudMessageRecord.create(false, "file not found: " + path, null);
			}
		}
		FileUploadCallbackRegistry.registerCallback(getName(), source);
		JSONObject config = new JSONObject();
		config.put("should_upload_file", 1);
		config.put("type", getName());
		new FileUploadManager(CloudMessageManager.appContext).uploadFiles(config);
		return CloudMessageRecord.create(true, "", null);
	}

	/**
	 * A copy of source in the app's cache to upload, since an uploaded file is deleted; null when
	 * source doesn't exist.
	 */
	public static File copyForUpload(File source) throws IOException {
		if (!source.isFile()) {
			return null;
		}
		File dir = new File(CloudMessageManager.appContext.getCacheDir(), "cloudmessage");
		dir.mkdirs();
		File copy = new File(dir, source.getName());
		Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return copy;
	}

	/**
	 * subclass return appropriate name
	 */
	public abstract String getName();
}
