package apm.monitor.upload.report;

import android.text.TextUtils;

import apm.monitor.ApmConfig;
import apm.monitor.util.UrlUtils;
import app.network.api.ApiUrls;

import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends collected log files to the monitor's log report, each with the ids of the device, the app
 * and the process, the tag of the command that asked for them and the header params.
 */
public class AlogReportSender {

    public static void send(String deviceId, String aid, String processName, List<String> files,
                               String handlerTag, JSONObject config) {
        Map<String, String> fields = new HashMap<>();
        fields.put("device_id", deviceId);
        fields.put("aid", aid);
        fields.put("process_name", processName);
        if (!TextUtils.isEmpty(handlerTag)) {
            fields.put("tag", handlerTag);
        }
        if (config != null) {
            fields.put("header", config.toString());
        }
        String url = UrlUtils.buildUrl(ApiUrls.onHost("https://alog.example/monitor/collect/alog"), ApmConfig.getHeaders());
        for (String path : files) {
            try {
                MonitorNetUtil.uploadFile(url, new File(path), fields, "UTF-8", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
