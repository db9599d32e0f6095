// Stand-in for the network helper of the bytedance monitoring SDK (not served): the network
// checks and the multipart file upload that the monitor's uploaders call.
package com.bytedance.framwork.core.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitara.common.toolbox.DeviceUtil;

import common.http.CommonHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class MonitorNetUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = DeviceUtil.getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = DeviceUtil.getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Posts the file as the multipart part "file" (gzipped when compress is set), with each entry
     * of fields as a form field; returns the response body, or throws on a status other than 200.
     */
    public static String uploadFile(String url, File file, Map<String, String> fields, String charset,
                                    boolean compress) throws Exception {
        String boundary = "----monitor" + System.nanoTime();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try {
            OutputStream out = conn.getOutputStream();
            if (fields != null) {
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(charset));
                }
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + (compress ? ".gz" : "") + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(charset));
            byte[] data = CommonHttpUtils.readBytes(new FileInputStream(file));
            if (compress) {
                data = gzip(data);
            }
            out.write(data);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(charset));
            out.close();
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new Exception("upload failed: " + code);
            }
            return new String(CommonHttpUtils.readBytes(conn.getInputStream()), charset);
        } finally {
            conn.disconnect();
        }
    }

    public static byte[] gzip(byte[] data) throws java.io.IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(zipped);
        gz.write(data);
        gz.close();
        return zipped.toByteArray();
    }
}
