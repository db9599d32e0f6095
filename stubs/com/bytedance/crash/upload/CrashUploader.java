// Stand-in for the uploader of the bytedance crash SDK (not served), under the SDK's short member
// names that the crash reporter calls: a(aid)/b(aid) give the Java and launch crash addresses,
// b(url, body)/c(url, body) post a Java or a launch report, c()/d() say whether the saved files of
// those kinds are sent gzipped, a() and a(url, ...) upload attachment files. The addresses go
// through app.network.api.ApiUrls.onHost, the app's own host setting.
package com.bytedance.crash.upload;

import app.network.api.ApiUrls;

import com.bytedance.apm.net.DefaultHttpServiceImpl;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashUploader {

    public static String a(String aid) {
        return ApiUrls.onHost("https://crash.example/monitor/collect/c/crash?aid=" + aid);
    }

    public static String b(String aid) {
        return ApiUrls.onHost("https://crash.example/monitor/collect/c/launch_crash?aid=" + aid);
    }

    public static String a() {
        return ApiUrls.onHost("https://crash.example/monitor/collect/c/crash_attachment");
    }

    public static boolean c() {
        return true;
    }

    public static boolean d() {
        return false;
    }

    public static boolean b(String url, String body) {
        return upload(url, body, c());
    }

    public static boolean c(String url, String body) {
        return upload(url, body, d());
    }

    /**
     * Posts the JSON body, gzipped when compress is set; true on status 200.
     */
    public static boolean upload(String url, String body, boolean compress) {
        try {
            byte[] data = body.getBytes("UTF-8");
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            if (compress) {
                data = MonitorNetUtil.gzip(data);
                headers.put("Content-Encoding", "gzip");
            }
            return new DefaultHttpServiceImpl().doPost(url, data, headers).getStatusCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uploads each file with the ids of the app, the device and the process; true when all went.
     */
    public static boolean a(String url, String aid, String deviceId, String processName, List<String> files)
            throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("aid", aid);
        fields.put("device_id", deviceId);
        fields.put("process_name", processName);
        for (String path : files) {
            MonitorNetUtil.uploadFile(url, new File(path), fields, "UTF-8", true);
        }
        return true;
    }
}
