/*
 * Downloads a URL into a temporary file beside the target path and renames it into place once the
 * byte count matches. startDownloadFile opens the connection with fixed and caller headers and
 * resolves a status code, then hands the body stream to transferData. transferData writes the body
 * in bufferSize chunks and reports progress, stop, pause, completion or error to the listener. The
 * volatile status field is shared with stopDownloadFile, so a value set from another thread is
 * seen once the response arrives and again before each chunk is written. startDownloadFile is
 * synchronized, so one instance runs at most one download at a time.
 */
package net.zendezo;

import common.http.CommonHttpUtils;
import app.account.verification.AccountsUtil;

import com.mitara.common.BaseApplication;
import com.mitara.common.core.account.cloudsync.http.download.DownloadExcutor;
import com.mitara.common.core.account.cloudsync.util.CloudSyncFile;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class CommonDownloadExecutor implements DownloadExcutor {

    //状态: 1 开始, 2 停止, 3 传输中, 4 完成, 5 暂停
    public volatile int status = 1;
    /**
     * Static, so all instances share it; each read pulls at most this many bytes, 4096 unless
     * changed.
     */
    public static int bufferSize = 4096;

    /**
     * Entry point for callers with no extra request headers.
     */
    public void download(String url, String localPath, DownloadProgressListener progressListener) throws Exception {
        this.startDownloadFile(url, localPath, progressListener, null);
    }

    @Override
    public synchronized void startDownloadFile(String url, String localPath, DownloadProgressListener progressListener, HashMap<String, String> reqHeaders) throws Exception {
        // Clears any stop or pause left from an earlier run on this instance, so stopDownloadFile
        // takes effect only when called after this point.
        this.status = 1;
        AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "start DownloadFile:" + url);

        // Bytes go to localPath plus ".tmp", and the final name is stored on the same object for
        // transferData's rename. For example, "/data/a.zip.tmp" becomes "/data/a.zip".
        CloudSyncFile f = new CloudSyncFile(localPath + ".tmp");
        f.setFileName(localPath);

        AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "tmpEntiyFile = " + f);

        HttpURLConnection conn = null;
        OutputStream ou = null;
        InputStream inputStream = null;
        try {

            //下载过程中相关异常
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }

                //开始下载
                URL connUrl = new URL(url);
                if (connUrl.getProtocol().equals("https")) {
                    conn = (HttpsURLConnection) connUrl.openConnection();
                } else {
                    conn = (HttpURLConnection) connUrl.openConnection();
                }
                // Requests gzip, which is why the body is wrapped in GZIPInputStream below when
                // the server answers with that encoding.
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.setRequestProperty("User-Agent", AccountsUtil.getUserAgent());
                conn.setRequestProperty("Device-Id", BaseApplication.getInstance().getMobileInfo().getClientId());
                conn.setRequestProperty("S-Ver", AccountsUtil.getApiVersion(url));
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(40 * 1000);

                // The caller's map is changed in place: App-Id and Date are added, overwriting any
                // values it held for those keys. These headers are set after the defaults above,
                // so a caller entry such as User-Agent replaces the default.
                if (reqHeaders == null) {
                    reqHeaders = new HashMap<String, String>();
                }
                reqHeaders.put("App-Id", "1");
                reqHeaders.put("Date", AccountsUtil.getHttpDate());

                Set<String> keys = reqHeaders.keySet();

                for (String key : keys) {
                    conn.setRequestProperty(key,reqHeaders.get(key));
                }

                Map<String, List<String>>requestProperties = conn.getRequestProperties();
                for (String key : requestProperties.keySet()) {
                    AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", key + ":" + conn.getRequestProperty(key));
                }

                // Opening the stream truncates any existing temp file, so every run starts from
                // zero bytes on disk.
                ou = new FileOutputStream(f);

                conn.connect();

                int index = 0;
                String headerValue = "";
                // getHeaderField returns null past the last header, which ends the loop.
                while ((headerValue = conn.getHeaderField(index)) != null) {
                    AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", conn.getHeaderFieldKey(index) + " = " + headerValue);
                    index ++;
                }
                //状态码
                int responseCode = conn.getHeaderFieldInt("Cloud-Status", -1);
                // The server's Cloud-Status header takes precedence. The HTTP code decides only
                // when that header is absent or not a number, so HTTP 200 with Cloud-Status 500
                // counts as a failure.
                if (responseCode == -1) {
                    responseCode = conn.getResponseCode();
                }

                AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "Download file And Response Code is : " + responseCode);

                // 下载失败
                if (responseCode / 100 != 2) {
                    // A 404 reports onError and returns; any other non-2xx status throws so that
                    // the inner catch reports onError. Either way the listener gets one error
                    // call.
                    if (responseCode == 404) {
                        if (progressListener != null) {
                            progressListener.onError(f);
                        }
                        return;
                    } else {
                        throw new Exception();
                    }
                }

                // A stop or pause requested during connect ends the download here, before any body is read.
                if (status == 2 || status == 5) {
                    if (progressListener != null) {
                        if (status == 2) {
                            progressListener.onStop(f);
                        } else if (status == 5) {
                            progressListener.onPause(f);
                        }
                    }
                    return;
                }
                //如果服务器返回gzip，这里需要解压，否则文件实际大小对不上
                if ("gzip".equals(conn.getContentEncoding())) {
                    inputStream = new GZIPInputStream(conn.getInputStream());
                } else {
                    inputStream = conn.getInputStream();
                }
                // Progress, completion and rename on success all happen inside transferData.
                transferData(f, inputStream, ou, progressListener, f.getFileLength());
                ou.flush();

            }catch (Exception e) {
                // Any failure while connecting or transferring, including the non-2xx throw above,
                // is reported to the listener and not rethrown.
                e.printStackTrace();

                if (progressListener != null) {
                    progressListener.onError(f);
                }
            }
        } finally {
            // Runs on every path, including the early returns for 404, stop and pause.
            // closeQuietly keeps one failed close from skipping the rest.
            closeQuietly(ou);
            if (conn instanceof HttpsURLConnection) {
                CommonHttpUtils.closeConnection(conn);
            }
            closeQuietly(inputStream);

            //释放链接
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    /**
     * Only sets the flag. The running download sees it at its next check, before it writes the
     * chunk it has just read.
     */
    @Override
    public void stopDownloadFile(int status) {
        this.status = status;
    }

    /**
     * 数据写入本地文件
     *
     * @param is               数据流
     * @param ou               输出流
     * @param progressListener 下载进度监听器
     */
    public final void transferData(final CloudSyncFile f, InputStream is, OutputStream ou,
            DownloadProgressListener progressListener, long totalLength) throws Exception {
        byte[] buffer = new byte[bufferSize];
        int len = -1;
        // Marks the transfer as running; a later 2 or 5 from stopDownloadFile ends the loop.
        this.status = 3;
        long totalDownloaded = 0;

        // read may return fewer than bufferSize bytes, so only len bytes of the buffer are written
        // each time.
        while ((len = is.read(buffer)) != -1) {

            //用户停止或暂停下载
            if (status == 2 || status == 5) {
                if (progressListener != null) {
                    if (status == 2) {
                        progressListener.onStop(f);
                    } else if (status == 5) {
                        progressListener.onPause(f);
                    }
                }
                break;
            }

            //本地文件与已下载长度不一致
            if ( (f.getDownloadedLength() > 0) && ((f != null && f.exists()) ? f.length() - totalDownloaded != 0 : true) ) {
                // Reached when a downloaded length is already recorded and the temp file is
                // missing or its size on disk differs from the running total. The loop ends, and
                // onError plus a reset of the recorded length to 0 happen only when a listener is
                // present.
                if (progressListener != null) {
                    progressListener.onError(f);
                    f.setDownloadedLength(0);
                }

                break;
            }

            totalDownloaded += len;

            AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "has downloaded length :" + totalDownloaded);

            ou.write(buffer, 0, len);
            // Flushing each chunk keeps the size on disk equal to totalDownloaded, which the size
            // check above compares against.
            ou.flush();

            //设置长度
            if (f != null) {
                f.setDownloadedLength(totalDownloaded);
            }

            //更新进度
            if (progressListener != null) {
                progressListener.onProgress(f);
            }
        }

        AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "the file totalDownloaded : " + totalDownloaded);
        AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "the file Length():" + f.getFileLength());

        // Success needs the byte total to equal getFileLength exactly. For example, 10000 expected
        // with reads of 4096, 4096 and 1808 gives 10000, and the temp file is renamed.
        if (totalDownloaded - f.getFileLength() == 0) {
            status = 4;

            AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "the file is downloaded : " + f);
            AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "totalDownloaded :" + totalDownloaded);

            CloudSyncFile file = new CloudSyncFile(f.getFileName());
            boolean isSucess = f.renameTo(file);
            if (isSucess && progressListener != null) {
                AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "the file is renamed sucessfully : " + file);
                progressListener.onCompleted(file);
            } else if (!isSucess && progressListener != null) {
                AccountsUtil.verifyNotEmpty("CommonDownloadExcutor", "the file is renamed error : " + f);
                progressListener.onError(f);
            }
        } else {
            // Short, over-long, stopped and paused transfers all delete the temp file. onError is
            // sent only when the transfer was not stopped or paused, since those already got
            // onStop or onPause.
            if (f.exists()) {
                f.delete();
            }

            if (progressListener != null && status != 2 && status != 5) {
                progressListener.onError(f);
            }
        }
    }

    /**
     * An IOException from close is printed, not thrown, so the finally block goes on closing the
     * other resources.
     */
    public final void closeQuietly(Closeable resource) {
        try {
            if (resource != null) {
                resource.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
