/*
 * Holds one file-upload callback per upload type in a static concurrent map, which
 * FileUploadManager reads when an upload for that type runs.
 */
package app.monitor.fileupload;

import android.text.TextUtils;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

import java.util.concurrent.ConcurrentHashMap;

public class FileUploadCallbackRegistry {
    public static ConcurrentHashMap<String, IFileUploadCallback> callbacks = new ConcurrentHashMap<>();


    public static void registerCallback(String type, IFileUploadCallback callBack) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type) || callBack == null) {
            throw new IllegalArgumentException("type not be null or callback not be null");
        }
        // The first registration for a type wins; later ones for the same type are ignored without
        // error.
        if (!callbacks.containsKey(type)) {
            callbacks.put(type, callBack);
        }
    }

    public static IFileUploadCallback getCallback(String type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type must not be null");
        }
        // Returns null for a type that was never registered.
        return callbacks.get(type);
    }
}
