/*
 * Runs one plugin download on an AsyncTask worker thread. It rejects invalid or duplicate
 * requests, asks the request's interceptors whether to skip, and applies the Wi-Fi rule. It then
 * fetches the URL with OkHttp into a temp file named from the URL's MD5. openResponse asks only
 * for the bytes after what the temp file already holds and retries timeouts through the
 * RetryPolicy; saveResponse appends to or rewrites the temp file and renames it to the final name
 * once it is complete. Two static queues, guarded by the static lock, are shared by every task in
 * the process, and the request's callback hears onStart before the fetch and onSuccess or onFailed
 * after it.
 */
package app.download2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.plugin.PatchManager;
import app.plugin.PluginConstants;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.ss.android.saveu.plugin.DownloadCallback;
import com.ss.android.saveu.plugin.DownloadInterceptor;
import com.ss.android.saveu.plugin.DownloadRetryException;
import com.ss.android.saveu.plugin.RetryPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

import app.util.Md5Utils;

public class DownloadAsyncTask extends AsyncTask<DownloadRequest, Integer, Integer> {

    public static final String TAG = DownloadAsyncTask.class.getSimpleName();

    /**
     * Requests currently being fetched; created on first use in doInBackground and, in this file,
     * only read or changed while holding lock.
     */
    public static Queue<DownloadRequest> runningTasks;
    /**
     * Requests that got past the interceptors; in this file they are removed only after a
     * successful save, so a failed or Wi-Fi-blocked request stays here.
     */
    public static Queue<DownloadRequest> pendingTasks;
    /**
     * Single monitor shared by all task instances for both queues.
     */
    public static Object lock = new Object();

    public Context context;
    /**
     * A fresh RetryCounter per task, so each download gets its own retry budget in openResponse.
     */
    public RetryPolicy retryPolicy;

    public DownloadAsyncTask(Context context) {
        this.context = context;
        retryPolicy = new RetryCounter();
    }

    /**
     * Returns -1 for a missing request, URL or dir, and 1 when the request is skipped because it
     * is already running, intercepted, or needs Wi-Fi that is absent. It returns 0 once a fetch
     * was attempted, whether or not it succeeded; the real outcome goes to the callback.
     */
    @Override
    public Integer doInBackground(DownloadRequest... downloadRequests) {
        if (downloadRequests == null || downloadRequests.length == 0)
            return -1;
        final DownloadRequest downloadRequest = downloadRequests[0];
        if (downloadRequest == null)
            return -1;

        if (TextUtils.isEmpty(downloadRequest.getUrl()) || TextUtils.isEmpty(downloadRequest.getDir()))
            return -1;

        // Early duplicate check, so a request that is already running does not run its
        // interceptors; the queue created here is the one the later add relies on.
        synchronized (lock) {
            if (runningTasks == null)
                runningTasks = new LinkedList<>();

            // 拦截正在下载的
            if (runningTasks.contains(downloadRequest)) {
                return 1;
            }
        }

        List<DownloadInterceptor> interceptors = downloadRequest.getInterceptors();
        if (interceptors != null && interceptors.size() > 0) {
            // The first interceptor that returns true skips the download; interceptors run outside
            // the lock.
            for(DownloadInterceptor interceptor: interceptors){
                if (interceptor.intercept()){
                    return 1;
                }
            }
        }

        synchronized (lock) {
            if (pendingTasks == null)
                pendingTasks = new LinkedList<>();

            if (!pendingTasks.contains(downloadRequest)) {
                pendingTasks.add(downloadRequest);
            }
        }

        // check network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // A failure here leaves info null, which counts as no Wi-Fi.
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isWiFi = true;
        // No active network, or any active network that is not Wi-Fi, counts as not Wi-Fi.
        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)
            isWiFi = false;

        boolean wifiOnly = downloadRequest.isWifiOnly();
        if (!isWiFi && wifiOnly) {
            return 1;
        }

        // Checked again together with the add, because another task may have started the same url
        // and dir since the first check; doing both under one lock lets only one of them proceed.
        synchronized (lock) {
            if (runningTasks.contains(downloadRequest)) {
                return 1;
            }
            runningTasks.add(downloadRequest);
        }
        boolean isSuccess = false;
        DownloadCallback callback = downloadRequest.getCallback();
        if (callback != null) {
            callback.onStart();
        }

        try {
            // check local
            String fileName = Md5Utils.md5Bytes(downloadRequest.getUrl().getBytes()) + ".tmp";
            if (!(new File(downloadRequest.getDir(), fileName)).exists()) {
                sendEvent(downloadRequest.getFileName(), "download_start");
            }

            // Any exception from openResponse or saveResponse is swallowed here and leaves
            // isSuccess false.
            Response response = openResponse(downloadRequest);

            isSuccess = saveResponse(downloadRequest, response, isWiFi);
        } catch (Exception ignore) {
        }

        // Removed before the callbacks run, so a new request for the same url and dir can start
        // even while onSuccess is still working on the file.
        synchronized (lock) {
            runningTasks.remove(downloadRequest);
        }

        if (isSuccess) {
            sendEvent(downloadRequest.getFileName(), "download_success");
            // delete pending task.
            synchronized (lock) {
                if (pendingTasks != null && pendingTasks.contains(downloadRequest)) {
                    pendingTasks.remove(downloadRequest);
                }
            }

            // install plugin
            // 下载success, 装前MD5校验
            if (callback != null) {
                // Hands over dir/fileName, the path saveResponse renamed the completed temp file
                // to.
                callback.onSuccess(new File(downloadRequest.getDir(), downloadRequest.getFileName()));
            }
        } else {
            // failed
            if (callback != null) {
                callback.onFailed(-1, "network / io exception");
            }
            // pending task can not be deleted, next running will be deleted when success.
        }

        return 0;
    }

    /**
     * Returns dir/<md5 of url>.tmp, creating missing parent dirs and an empty file if needed. An
     * existing file keeps its bytes, which is what lets openResponse resume. Returns null when url
     * or dir is empty or creation throws.
     */
    public final File getTempFile(DownloadRequest request) {
        if (TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(request.getDir()))
            return null;
        try {
            String fileName = Md5Utils.md5Bytes(request.getUrl().getBytes()) + ".tmp";
            File tempFile = new File(request.getDir(), fileName);
            if (tempFile.getParentFile() != null && !tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            return tempFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loops until execute returns a response. A socket or connect timeout calls
     * retryPolicy.retry() and tries again, and any other exception propagates to the caller. Once
     * retry() throws DownloadRetryException the loop ends with null, which with RetryCounter means
     * at most three calls to execute.
     */
    public final Response openResponse(DownloadRequest downloadRequest) throws Exception {
        Response response;
        while (true) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);
            OkHttpClient httpClient = client.build();

            // The Range start is the temp file's current length. For example, a 1024-byte temp
            // file sends "bytes=1024-", while an empty file or a null from getTempFile sends
            // "bytes=0-".
            long startPosition = 0;
            File tempFile = getTempFile(downloadRequest);
            if (tempFile != null) {
                startPosition = tempFile.length();
            }

            Request.Builder builder = new Request.Builder()
                    .addHeader("Range", "bytes=" + startPosition + "-")
                    .url(downloadRequest.getUrl());
            // NetworkParams.l() supplies the base user agent; when it is empty, no User-Agent
            // header is set here.
            String userAgent = NetworkParams.l();
            if (!TextUtils.isEmpty(userAgent)) {
                builder.header("User-Agent", userAgent + " okhttp/3.4.1.4");
            }
            Request request = builder.build();

            Call call = httpClient.newCall(request);

            try {
                response = call.execute();
                break;
            } catch (Exception e) {
                // Only these two timeout types are retried; ConnectTimeoutException here is the
                // Apache HTTP class.
                if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                    response = null;
                    try {
                        retryPolicy.retry();
                        continue;
                    } catch (DownloadRetryException e1) {
                        break;
                    }
                } else {
                    throw e;
                }
            }
        }
        return response;
    }

    /**
     * Proceeds only when code() is 200 or 206. A 206 body is appended to the temp file and a 200
     * body replaces it. The file is moved to dir/fileName only once its length equals the full
     * size.
     */
    public final boolean saveResponse(DownloadRequest downloadRequest, Response response, boolean isWiFi) {
        // Any other status, or the null response left by exhausted retries, closes the body if
        // there is one and fails.
        if (response == null || (response.code() != 200 && response.code() != 206)) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            return false;
        }
        ResponseBody body = response.body();
        if (body == null)
            return false;

        InputStream inputStream = null;
        RandomAccessFile file = null;
        try {
            inputStream = body.byteStream();
            // Takes the total after "/". For example, "bytes 1024-4095/4096" gives 4096. Without
            // this header a 200 takes the body's length, as the whole file; else the value stays
            // -1, the loop stops after one chunk, and the length check below fails.
            long contentLength = -1;
            String contentRange = response.header("Content-Range");
            if (!TextUtils.isEmpty(contentRange)) {
                int index = contentRange.indexOf("/");
                if (index != -1) {
                    contentLength = Long.parseLong(contentRange.substring(index + 1));
                }
            } else if (response.code() == 200) {
                contentLength = body.contentLength();
            }
            // Capped so it stays comparable with the int byte count in the loop.
            if (contentLength > Integer.MAX_VALUE) {
                contentLength = Integer.MAX_VALUE;
            }

            File tempFile = getTempFile(downloadRequest);
            if (tempFile == null)
                return false;

            // Seeks to the current end so resumed bytes are appended after the earlier ones. A 200
            // carries the whole file from its start, so the earlier bytes are dropped first.
            file = new RandomAccessFile(tempFile, "rw");
            if (response.code() == 200) {
                file.setLength(0);
            }
            file.seek(tempFile.length());
            // totalSize counts only bytes from this response, not those already in the file. On a
            // resume it therefore stays below the full size, and the loop ends at end of stream.
            byte[] buf = new byte[4096];
            int totalSize = 0;
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                totalSize += len;
                file.write(buf, 0, len);
                reportProgress(downloadRequest.getFileName(), totalSize, contentLength);
                if (totalSize >= contentLength) {
                    break;
                }
            }

            // Example: the temp file held 1024 bytes and a 206 with "bytes 1024-4095/4096" writes
            // 3072 more, so the length is 4096, equal to 4096, and the file is renamed to
            // dir/fileName. A shorter file stays as .tmp for the next resume.
            if (tempFile.length() == contentLength) {
                File targetFile = new File(downloadRequest.getDir(), downloadRequest.getFileName());
                tempFile.renameTo(targetFile);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Failures here, including a non-numeric total after "/", are logged and return false;
            // the finally block closes both streams on every path.
            Log.d(TAG, downloadRequest.getUrl() + "download fail");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException inIO) {
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException fileIO) {
                }
            }
        }
        return false;
    }

    public final void reportProgress(String pluginName, long fileLength, long totalLength) {
        // progress is computed but not reported anywhere
        int progress = (int) (PluginConstants.PROGRESS_MAX * fileLength / totalLength);
        if (progress >= PluginConstants.STATUS_NONE) {
        }
    }

    /**
     * When the name ends with ".jar", cuts it at the first ".jar", so "a.b.jar" becomes "a.b".
     * Other names are returned unchanged and empty input gives null.
     */
    public final String stripJarSuffix(String installApkPath) {
        if (TextUtils.isEmpty(installApkPath))
            return null;
        return installApkPath.endsWith(".jar") ?
                installApkPath.substring(0, installApkPath.indexOf(".jar")) : installApkPath;
    }

    /**
     * Tags the event with the file name minus ".jar" and with dots turned into underscores, so
     * "a.b.jar" becomes "a_b". Nothing is sent for empty arguments or when PatchManager has no
     * monitor listener.
     */
    public final void sendEvent(String pkName, String type) {
        if (TextUtils.isEmpty(pkName) || TextUtils.isEmpty(type)) {
            return;
        }
        String tag = stripJarSuffix(pkName).replaceAll("\\.", "_");
        if (PatchManager.getInstance(context).getMonitorListener() != null) {
            PatchManager.getInstance(context).getMonitorListener().onEvent(context, tag
                    , type, 0, 0, null);


        }
    }


}
