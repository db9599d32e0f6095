/*
 * Uploads the files that a registered callback lists for an upload type, driven by a JSON config
 * and throttled per type. uploadFiles checks the upload flag, network conditions and the type,
 * then reads that type's UploadState from a static map shared by all instances. If an upload is
 * allowed, it marks the state as uploading and hands the work to ThreadDispatcher. The background
 * task gets the file list from FileUploadCallbackRegistry, enforces a total size limit, posts each
 * file and reports begin and end to the callback. When the registered callback also implements
 * IFileUploadConfigCallback, it can bypass the throttle and controls compression and deletion.
 */
package app.monitor.fileupload;

import android.content.Context;
import android.text.TextUtils;

import apm.monitor.ApmConfig;
import apm.monitor.util.ContextUtils;
import apm.monitor.util.UrlUtils;
import app.network.api.ApiUrls;

import app.thread.pool.PriorityTask;
import app.thread.pool.ThreadDispatcher;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;
import com.bytedance.article.common.monitor.file.IFileUploadConfigCallback;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FileUploadManager {
    /**
     * Static, so every instance uses the application context set by the most recent constructor
     * call.
     */
    public static Context context;
    public static final ConcurrentHashMap<String, UploadState> uploadStates = new ConcurrentHashMap<>();

    public FileUploadManager(Context context) {
        if (context != null) {
            this.context = ContextUtils.getAppContext(context);
        }
    }

    /**
     * @param fileConfig should_upload_file 是否上传, type 上传类型, limit_file_size 文件大小限制, wifi_only 只支持wifi去传递
     */
    public void uploadFiles(JSONObject fileConfig) {
        if (fileConfig != null && fileConfig.length() > 0) {
            int fileUpload = fileConfig.optInt("should_upload_file", 0);
            if (fileUpload == 0) {
                return;
            }
            boolean wifiOnly = fileConfig.optBoolean("wifi_only", true);
            final String uploadType = fileConfig.optString("type", null);
            // limit_file_size caps the summed length of all listed files and defaults to 61644800
            // when absent.
            final long limitFileSize = fileConfig.optLong("limit_file_size", 61644800L);
            if (wifiOnly) {
                boolean wifi = MonitorNetUtil.isWifi(context);
                if (!wifi) {
                    return;
                }
            } else {
                int wifiOnlyInt = fileConfig.optInt("wifi_only", 0);
                if (wifiOnlyInt == 1) {
                    boolean wifi = MonitorNetUtil.isWifi(context);
                    if (!wifi) {
                        return;
                    }
                }
            }
            boolean avaliable = MonitorNetUtil.isNetworkAvailable(context);
            if (!avaliable) {
                return;
            }
            if (TextUtils.isEmpty(uploadType)) {
                return;
            }
            final UploadState uploadState = getUploadState(uploadType);
            if (uploadState == null) {
                return;
            }
            final IFileUploadConfigCallback callback = getCallback(uploadType);
            final long uploadTime = uploadState.lastUploadTime;
            final boolean uploading = uploadState.uploading;
            final long now = System.currentTimeMillis();
            // Example: with the last start at 0, now at 700000 ms and no upload running, a run is
            // allowed; at 500000 ms, or while an earlier run is still marked uploading, it is not,
            // unless the config callback says to skip the interval check.
            boolean shouldUpload = now - uploadTime >= 10 * 60 * 1000 && !uploading;
            if (!shouldUpload && callback != null && callback.isSkipUploadInternal()) {
                shouldUpload = true;
            }
            if (shouldUpload) {
                // Both fields are set on the calling thread before dispatch, so a second call
                // arriving before the task starts already sees the type as busy.
                uploadState.uploading = true;
                uploadState.lastUploadTime = now;
                ThreadDispatcher.getInstance().execute(new PriorityTask() {
                    @Override
                    public void run() {
                        try {
                            IFileUploadCallback fileUploadCallBack = FileUploadCallbackRegistry.getCallback(uploadType);
                            List<File> files = new ArrayList<>();
                            List<String> fileList = fileUploadCallBack.getUploadFileList();
                            long totalSize = 0;
                            for (String filePath : fileList) {
                                File file = new File(filePath);
                                long fileSize = file.length();
                                totalSize += fileSize;
                                // 超过大小限制时放弃本次上传
                                if (totalSize > limitFileSize) {
                                    return;
                                }
                                files.add(file);
                            }
                            for (File file : files) {
                                String uploadId = file.getAbsolutePath();
                                try {
                                    fileUploadCallBack.notifyUploadBegin(uploadId);
                                    String url = UrlUtils.buildUrl(ApiUrls.onHost("https://file-report.example/file_report/upload"), ApmConfig.getHeaders());
                                    // Without a config callback, files are compressed and, after a
                                    // successful upload, deleted.
                                    String result = MonitorNetUtil.uploadFile(url, file, null, "UTF-8", callback == null ? true: callback.isCompress());
                                    JSONObject ret = new JSONObject(result);
                                    String message = ret.optString("message");
                                    // Only a response whose message field equals success, ignoring
                                    // case, counts as uploaded; any other message, an unparseable
                                    // result or an exception marks only this file as failed, and
                                    // the loop moves on to the next file.
                                    if ("success".equalsIgnoreCase(message)) {
                                        if (callback == null || callback.isDelSourceFile()) {
                                            file.delete();
                                        }
                                        fileUploadCallBack.notifyUploadEnd(uploadId, true);
                                    } else {
                                        fileUploadCallBack.notifyUploadEnd(uploadId, false);
                                    }
                                } catch (Throwable e) {
                                    fileUploadCallBack.notifyUploadEnd(uploadId, false);
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        } finally {
                            // Clears the busy flag however the task ends, including the early
                            // size-limit return, while lastUploadTime keeps the start time, so the
                            // next normal run still waits ten minutes.
                            uploadState.uploading = false;
                        }
                    }
                });
            }
        }
    }

    public final UploadState getUploadState(String uploadType) {
        if (TextUtils.isEmpty(uploadType)) {
            return null;
        }
        if (uploadStates.containsKey(uploadType)) {
            return uploadStates.get(uploadType);
        } else {
            UploadState uploadState = new UploadState(uploadType, 0, false);
            uploadStates.put(uploadType, uploadState);
            return uploadState;
        }
    }

    public IFileUploadConfigCallback getCallback(String uploadType) {
        if (TextUtils.isEmpty(uploadType)) {
            return null;
        }
        IFileUploadCallback fileUploadCallBack = FileUploadCallbackRegistry.getCallback(uploadType);
        // Returns the registered callback only when it also implements the config interface; for
        // plain callbacks it returns null, and the upload path then uses its defaults: no interval
        // skip, compression on, and deletion after success.
        if (fileUploadCallBack != null && fileUploadCallBack instanceof IFileUploadConfigCallback) {
            return (IFileUploadConfigCallback) fileUploadCallBack;
        }
        return null;
    }

    public class UploadState {
        public long lastUploadTime;
        public boolean uploading;

        /**
         * The type argument is not stored; the key in uploadStates identifies the type.
         */
        public UploadState(String type, long lastUploadTime, boolean uploading) {
            this.lastUploadTime = lastUploadTime;
            this.uploading = uploading;
        }
    }

}
