/*
 * Runs HTTP work for push notifications on a small shared thread pool: it downloads notification
 * images into a bitmap map keyed by type, and it posts JSON delivery reports. The single instance
 * from getInstance owns the pool. Its constructor replaces the static executor and queue, so
 * downloadPicture and reportMessages depend on that instance being built first. httpRequest is the
 * synchronous core that reportMessages reaches through sendRequest, and it returns the response
 * body as a string or null. Both the image path and the request path close the response stream of
 * an HTTPS connection before disconnecting it.
 */
package app.push2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.network.api.ApiUrls;
import app.util2.Logger;
import app.util2.ResourceUtils;

import com.mitara.pushcommon.notification.DownloadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDownloader {
    /**
     * Set on the first getInstance call and stays null until then.
     */
    public static HttpDownloader instance = null;
    public static ThreadPoolExecutor executor = null;
    public static BlockingQueue<Runnable> taskQueue = null;
    /**
     * Holds the latest decoded bitmap for each image type code and is shared by every message, so
     * a new download of the same type overwrites the earlier entry. downloadPicture guards it by
     * synchronizing on the map itself.
     */
    public HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    public HttpDownloader() {
        taskQueue = new LinkedBlockingQueue<Runnable>();
        // Three core threads and three maximum threads over an unbounded queue, so at most three
        // downloads or reports run at once and the rest wait in order. Building another instance
        // would replace this static pool, which is why callers go through getInstance.
        executor = new ThreadPoolExecutor(3, 3, 3 * 60, TimeUnit.SECONDS, taskQueue);
    }

    /**
     * Only drains the connection's response stream, so the caller still calls disconnect() on the
     * connection itself, as downloadPicture does.
     */
    public static void disconnect(final HttpURLConnection httpurlconnection) {
        closeStream(httpurlconnection);
    }

    /**
     * Falls back to the error stream when getInputStream throws, which HttpURLConnection does for
     * error status codes. Returns null for a null connection, and the error stream it returns may
     * itself be null.
     */
    public static InputStream getResponseStream(HttpURLConnection httpurlconnection) {
        if (httpurlconnection == null)
            return null;
        InputStream inputstream;
        try {
            inputstream = httpurlconnection.getInputStream();
        } catch (Exception exception) {
            inputstream = httpurlconnection.getErrorStream();
        }
        return inputstream;
    }

    /**
     * Sends one request and returns the body of a 200 response as a string. It returns null when
     * the URL is empty, when the status is anything else, or when any step throws. A non-null json
     * both turns on output and becomes the request body, while null sends no body.
     */
    public static String httpRequest(String method, String url, JSONObject json) {
        String str = null;
        HttpURLConnection httpurlconnection = null;
        Logger.warn("Download", (new StringBuilder()).append("httpRequest  ").append(url).toString());
        if (TextUtils.isEmpty(url)) {
            Logger.warn("Download", "httpRequest, request is null");
            return null;
        }
        DataOutputStream dataoutputstream = null;
        try {
            URL requestUrl = new URL(url);
            // The https check only chooses the cast. A failed openConnection is logged and leaves
            // the connection null, so the first setter below throws and the outer catch ends with
            // a null result.
            if (url.startsWith("https")) {
                try {
                    httpurlconnection = (HttpsURLConnection) requestUrl.openConnection();
                } catch (Exception exception) {
                    Logger.debug("Download",
                            (new StringBuilder()).append("httpRequest, connect exception : ").append(exception.getMessage())
                                    .toString());
                }
            } else {
                try {
                    httpurlconnection = (HttpURLConnection) requestUrl.openConnection();
                } catch (Exception exception) {
                    Logger.debug("Download",
                            (new StringBuilder()).append("httpRequest, connect exception : ").append(exception.getMessage())
                                    .toString());
                }
            }
            // Redirects are not followed, so a 3xx answer goes to the non-200 branch and yields
            // null.
            httpurlconnection.setInstanceFollowRedirects(false);
            httpurlconnection.setRequestProperty("Content-type", "application/json");
            httpurlconnection.setRequestProperty("Message-Version", "2.0");
            httpurlconnection.setRequestMethod(method);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(json != null);
            // Connect and each read have their own 10-second limit.
            httpurlconnection.setConnectTimeout(10000);
            httpurlconnection.setReadTimeout(10000);
            httpurlconnection.connect();
            if (json != null) {
                dataoutputstream = new DataOutputStream(httpurlconnection.getOutputStream());
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                dataoutputstream.write(json.toString().getBytes());
                dataoutputstream.close();
            }
            java.io.InputStream inputstream;
            int responseCode = httpurlconnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The body is unzipped only when the server labels it gzip, and any other encoding
                // is read as it comes.
                if ("gzip".equals(httpurlconnection.getContentEncoding()))
                    inputstream = new GZIPInputStream(httpurlconnection.getInputStream());
                else
                    inputstream = httpurlconnection.getInputStream();
            } else {
                Logger.debug("Download", (new StringBuilder()).append("httpRequest failed by response code ").append(responseCode).toString());
                // The body of a failed response is never read, so the caller only sees null.
                inputstream = null;
            }
            if (inputstream != null) {
                java.io.ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                byte buffer[] = new byte[1024];
                // Copies in chunks of up to 1024 bytes until read() returns -1 at end of stream.
                // For example, a 2500-byte body might arrive as 1024 + 1024 + 452 bytes before -1
                // stops the loop.
                do {
                    int count = inputstream.read(buffer);
                    if (count <= 0)
                        break;
                    bytearrayoutputstream.write(buffer, 0, count);
                } while (true);
                // Converts the bytes with the platform default charset.
                str = bytearrayoutputstream.toString();
                bytearrayoutputstream.close();
                inputstream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Covers the case where writing the body threw before its own close, and closing a
            // second time is harmless.
            if (dataoutputstream != null)
                try {
                    dataoutputstream.close();
                } catch (Exception exception) {

                }
            if (httpurlconnection != null) {
                try {
                    // For HTTPS the response stream is fetched and closed before disconnect.
                    // Errors in either step are swallowed, so cleanup cannot replace the result
                    // computed above.
                    if (httpurlconnection instanceof HttpsURLConnection) {
                        closeStream(httpurlconnection);
                    }
                    httpurlconnection.disconnect();
                } catch (Exception exception) {

                }
            }
        }
        Logger.debug("Download", (new StringBuilder()).append("response ").append(str).toString());

        return str;
    }

    /**
     * Plain alias of httpRequest, and it is the entry point reportMessages uses.
     */
    public static String sendRequest(String method, String url, JSONObject json) {
        return httpRequest(method, url, json);
    }

    public static void closeStream(HttpURLConnection httpurlconnection) {
        if (httpurlconnection == null)
            return;
        // This may open the response stream if it was not read yet, and if getInputStream throws,
        // the error stream is closed instead.
        InputStream inputstream = getResponseStream(httpurlconnection);
        if (inputstream == null)
            return;
        try {
            inputstream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and therefore only one
     * pool.
     */
    public static synchronized HttpDownloader getInstance() {

        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    /**
     * Queues an image download and returns at once. The callback runs on a pool thread: onSuccess
     * receives the whole shared map, and onFail receives the type and the cause.
     */
    public void downloadPicture(final PushMessage pushMessage, final int type, final DownloadCallBack callBack) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                String imageUri;
                HttpURLConnection conn = null;
                try {
                    // 201: large icon, 202: big picture, 203: custom view image
                    if (type == 201) {
                        imageUri = pushMessage.getIconUri();
                    } else if (type == 202) {
                        imageUri = pushMessage.getBigImageUri();
                    } else if (type == 203) {
                        imageUri = pushMessage.getCustomImageUri();
                    } else {
                        // Any other type code leaves the URI null, so new URL(null) throws and the
                        // catch calls onFail with that exception.
                        imageUri = null;
                    }
                    URL imageUrl = new URL(imageUri);
                    if (imageUri.startsWith("https")) {

                        conn = (HttpsURLConnection) imageUrl.openConnection();
                    } else {
                        conn = (HttpURLConnection) imageUrl.openConnection();
                    }
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        HashMap bitmapCache = getBitmapCache(HttpDownloader.this);
                        // The put and the callback run under one lock, so the callback sees this
                        // type present and no other download can change the map while the callback
                        // runs.
                        synchronized (bitmapCache) {
                            bitmapCache.put(type, bitmap);
                            callBack.onSuccess(pushMessage, bitmapCache);
                        }
                        Logger.debug("Download", "Get picture success ,the picture type is :" + type);
                    } else {
                        // A non-200 status fails with a placeholder exception whose message is
                        // empty.
                        callBack.onFail(pushMessage, type, new Exception(""));
                        Logger.warn("Download", "Get picture fail ,the picture type is :" + type);
                    }

                } catch (Exception e) {
                    callBack.onFail(pushMessage, type, e);
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        try {
                            // Uses the same cleanup order as httpRequest: drain the HTTPS response
                            // stream, then disconnect, ignoring any errors.
                            if (conn instanceof HttpsURLConnection) {
                                disconnect(conn);
                            }
                            conn.disconnect();
                        } catch (Exception ex) {
                        } // ignore
                    }
                }
            }
        });

    }

    /**
     * Posts one batch of reports on the pool. The response is ignored, and errors are only
     * printed.
     */
    public void reportMessages(final ArrayList<Long> messageIds, final int reportType) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // The device identifier is read from the static ResourceUtils.imei when the task
                // runs, and String.format turns a null value into the text null.
                String reportsUri = ApiUrls.onHost(String.format("https://push-service.example/v1/reports?imei=%1$s", ResourceUtils.imei));
                JSONObject json = new JSONObject();
                JSONArray reports = new JSONArray();
                try {
                    // One timestamp serves the whole batch, so every entry carries the same _t.
                    // For example, ids [5, 9] with reportType 3 give reports
                    // [{mid:5,type:3,_t:T},{mid:9,type:3,_t:T}], and an empty list still posts an
                    // empty reports array.
                    long ts = System.currentTimeMillis();
                    for (long messageId : messageIds) {
                        JSONObject report = new JSONObject();
                        report.put("mid", messageId);
                        report.put("type", reportType);
                        report.put("_t", ts);
                        reports.put(report);
                    }
                    json.put("reports", reports);
                    sendRequest("POST", reportsUri, json);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Static accessor that lets the anonymous Runnable reach the instance map. It returns the live
     * map, not a copy.
     */
    public static HashMap getBitmapCache(HttpDownloader downloader) {
        return downloader.bitmapCache;
    }
}
