// Stand-in for the default sender of the bytedance APM SDK (not served): plain HttpURLConnection.
package com.bytedance.apm.net;

import com.bytedance.services.apm.api.IHttpService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import apm.net.http.model.HttpResponse;
import common.http.CommonHttpUtils;

public class DefaultHttpServiceImpl implements IHttpService {

    @Override
    public HttpResponse doGet(String url, Map<String, String> headers) throws Exception {
        return send("GET", url, null, headers);
    }

    @Override
    public HttpResponse doPost(String url, byte[] body, Map<String, String> headers) throws Exception {
        return send("POST", url, body, headers);
    }

    public HttpResponse send(String method, String url, byte[] body, Map<String, String> headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        try {
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new HttpResponse(code, in == null ? new byte[0] : CommonHttpUtils.readBytes(in));
        } finally {
            conn.disconnect();
        }
    }
}
