/*
 * Decides from a server-sent JSON config whether to schedule a debug-log upload for a time window,
 * and throttles repeats of the same request. uploadDebugLogs checks the submit flag, network
 * conditions and the window. It then builds a key from the window and tags and uses getUploadState
 * to fetch or create that key's record in a static map shared by all instances. A request goes to
 * TaskScheduler only if at least ten minutes have passed since the same key last scheduled one.
 */
package app.monitor.debuglog;

import android.content.Context;
import android.text.TextUtils;

import apm.monitor.log.LogUploadRequest;
import apm.monitor.log.UploadRecord;
import apm.monitor.task.TaskScheduler;
import apm.monitor.util.ContextUtils;
import apm.monitor.util.JsonUtils;

import com.bytedance.apm.util.ListUtils;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DebugLogUploadManager {
    public static final ConcurrentHashMap<String, UploadRecord> uploadStates = new ConcurrentHashMap<>();
    public Context context;

    public DebugLogUploadManager(Context context) {
        if (context != null) {
            this.context = ContextUtils.getAppContext(context);
        }
    }

    public void uploadDebugLogs(JSONObject config) {
        if (config != null && config.length() > 0) {
            int fileUpload = config.optInt("should_submit_debugreal", 0);
            if (fileUpload == 0) {
                return;
            }
            boolean wifiOnly = config.optBoolean("wifi_only", true);
            if (wifiOnly) {
                boolean wifi = MonitorNetUtil.isWifi(context);
                if (!wifi) {
                    return;
                }
            }
            boolean avaliable = MonitorNetUtil.isNetworkAvailable(context);
            if (!avaliable) {
                return;
            }
            long fetchStartTime = config.optLong("fetch_start_time");
            long fetchEndTime = config.optLong("fetch_end_time");
            if (fetchStartTime > 0 && fetchEndTime > 0) {
                List<String> tags = JsonUtils.getStringList(config, "upload_type");
                if (tags != null && tags.size() == 1 && tags.contains("debug_log")) {
                    return;
                }
                // Key example: start 100, end 200 and tags [a, b] give "300a,b"; with no tags the
                // key is just "300". Windows with the same sum and tags share one record.
                final UploadRecord uploadState = getUploadState(!ListUtils.isEmpty(tags) ? (fetchStartTime + fetchEndTime) + TextUtils.join(",", tags) : (fetchStartTime + fetchEndTime) + "");
                if (uploadState == null) {
                    return;
                }
                final long uploadTime = uploadState.lastUploadTime;
                final long now = System.currentTimeMillis();
                // A new record starts at time 0, so the first request for a key passes; after
                // that, a repeat within 600000 ms of the last scheduled one returns early.
                boolean shouldUpload = now - uploadTime < 10 * 60 * 1000;
                if (shouldUpload) {
                    return;
                } else {
                    // The time is recorded before scheduling, so the throttle counts from when the
                    // task was queued, whatever the outcome of the upload.
                    uploadState.lastUploadTime = now;
                    TaskScheduler.getInstance().schedule(new LogUploadRequest(fetchStartTime * 1000, fetchEndTime * 1000, tags));
                }
            }
        }
    }

    public final UploadRecord getUploadState(String uploadType) {
        if (TextUtils.isEmpty(uploadType)) {
            return null;
        }
        if (uploadStates.containsKey(uploadType)) {
            return uploadStates.get(uploadType);
        } else {
            UploadRecord uploadState = new UploadRecord(uploadType, 0);
            uploadStates.put(uploadType, uploadState);
            return uploadState;
        }
    }


}
