/*
 * Builds request headers and sends HTTPS requests whose bodies are gzip-compressed JSON or raw
 * bytes, then decodes the response and reports it to an HttpCallBackListener through onStart, then
 * onEnd or onError. The entry points postJson, getRequest and uploadImage fill a header map, let
 * addHeaders add the shared headers and drop empty ones, and then either call doSyncRequest on the
 * caller's thread or start a new thread through sendJsonAsync or sendAsync. doJsonRequest and
 * doSyncRequest open the connection with the app's SSL factory and hostname verifier, write the
 * body, read the response text with readString, and release the stream with closeConnection. Two
 * pieces of state are shared: a JVM-wide http.keepAlive property set on every request, and the
 * class lock that makes doSyncRequest calls run one at a time.
 */
package common.http;

import android.text.TextUtils;

import app.account.verification.AccountsUtil;
import app.util.ConvertUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.core.account.cloudsync.http.HttpCallBackListener;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class CommonHttpUtils {
    /**
     * Changes the caller's map in place. It sets the fixed headers, replacing any entries with the
     * same names, and then removes every entry whose value is null or empty, including the
     * caller's own Ticket or Local-Version. For example, a null ticket from getRequest means no
     * Ticket header is sent.
     */
    public static void addHeaders(String urlStr, HashMap<String,String> params){
        params.put("Accept-Encoding", "gzip");
        params.put("Accept-Charset", "UTF-8");
        // This is always set, even for a GET with no body, and it matches the GZIPOutputStream
        // that the request methods use to write bodies.
        params.put("Content-Encoding","gzip");
        params.put("User-Agent",AccountsUtil.getUserAgent());
        params.put("Features","1");
        params.put("Device-Id", BaseApplication.getInstance().getMobileInfo().getClientId());
        params.put("S-Ver", AccountsUtil.getApiVersion(urlStr));
        params.put("App-Id","1");
        params.put("Date",AccountsUtil.getHttpDate());
        // The keys are copied into a list first because removing from the HashMap while iterating
        // its keySet would throw ConcurrentModificationException.
        ArrayList<String> keyList = new ArrayList<String>();
        keyList.addAll(params.keySet());
        for(String key : keyList){
            if(TextUtils.isEmpty(params.get(key))){
                params.remove(key);
            }
        }
    }

    /**
     * Runs doJsonRequest on a new thread for each call and returns at once, so callbacks arrive on
     * that worker thread. The wrapper forwards each callback only when callback is non-null, so a
     * null callback is accepted. Anything that escapes doJsonRequest is printed and dropped.
     */
    public static void sendJsonAsync(final String method,
                                     final String url, final JSONObject json,
                                     final HttpCallBackListener callback,
                                     final HashMap<String, String> headers) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    doJsonRequest(method, url, json,
                            new HttpCallBackListener() {
                                @Override
                                public void onStart(String sUrl) {
                                    if (callback != null) {
                                        callback.onStart(sUrl);
                                    }
                                }

                                @Override
                                public void onEnd(String result, HashMap<String, String> headers) throws Exception {
                                    if (callback != null) {
                                        callback.onEnd(result, headers);
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) throws Exception {
                                    if (callback != null) {
                                        callback.onError(code, msg);
                                    }
                                }
                            }, headers);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * getInputStream throws for error statuses, so this falls back to the error stream. A null
     * connection gives null, and the error stream itself may also be null.
     */
    public static InputStream getResponseStream(HttpURLConnection cnn) {
        if (cnn == null)
            return null;

        InputStream inputStream = null;
        try {
            inputStream = cnn.getInputStream();
        } catch (Exception e) {
            inputStream = cnn.getErrorStream();
        }
        return inputStream;
    }

    /**
     * Uses the same threading as sendJsonAsync but calls doSyncRequest, so concurrent calls wait
     * on the class lock. The wrapper calls callback without a null check, so callback must be
     * non-null here.
     */
    public static void sendAsync(final String method, final String url,
                                 final Object param, final HttpCallBackListener callback,
                                 final HashMap<String, String> headers) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    doSyncRequest(method, url, param, new HttpCallBackListener() {
                        @Override
                        public void onStart(String sUrl) {
                            callback.onStart(sUrl);
                        }

                        @Override
                        public void onEnd(String result,HashMap<String,String> headers) throws Exception {
                            callback.onEnd(result,headers);
                        }

                        @Override
                        public void onError(int code, String msg) throws Exception {
                            callback.onError(code, msg);
                        }
                    }, headers);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Headers from the caller are added before addHeaders runs, so an empty fullToken or
     * localVersion is dropped there. Only the first locale becomes Accept-Language. The request is
     * always sent on a new thread.
     */
    public static void postJson(String urlStr,
                                JSONObject json, HttpCallBackListener listener, String fullToken, String localVersion, String... locales)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Ticket", fullToken);
        params.put("Local-Version", localVersion);
        params.put("Content-type", "application/json");
        if (locales.length > 0) {
            params.put("Accept-Language", locales[0]);
        }
        addHeaders(urlStr, params);
        sendJsonAsync("POST", urlStr, json, listener, params);
    }

    /**
     * cacheResult chooses the path. true runs doSyncRequest on the calling thread and blocks it
     * until the callbacks have finished. false hands the request to a new thread through
     * sendJsonAsync. For example, getRequest(url, l, t, "", true) sends a blocking GET with no
     * Local-Version header.
     */
    public static void getRequest(String urlStr, HttpCallBackListener listener, String ticket, String localVersion, boolean cacheResult) throws Exception{
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("Ticket", ticket);
        if(!TextUtils.isEmpty(localVersion)){
            params.put("Local-Version",localVersion);
        }
        params.put("Content-type","application/json");
        addHeaders(urlStr, params);
        if(cacheResult){
            doSyncRequest("GET", urlStr,null, listener, params);
        }else{
            sendJsonAsync("GET", urlStr, null, listener, params);
        }
    }

    /**
     * Only https URLs work: the cast fails for plain http, and the listener then gets onError(-1,
     * null). For a non-2xx response, the error body is read and passed to the listener's onError
     * together with the status code.
     */
    public static void doJsonRequest(String method, String urlStr, JSONObject params,
                                 HttpCallBackListener listener, HashMap<String,String> headers) throws Exception{
        HttpsURLConnection con = null;
        GZIPOutputStream out = null;
        String result = null;
        int responseCode = -1;
        try{
            if (listener != null) {
                listener.onStart(urlStr);
            }
            // This sets a process-wide system property, so it affects every later connection, not
            // just this one.
            System.setProperty("http.keepAlive","false");
            URL url = new URL(urlStr.toString());
            con = (HttpsURLConnection) url.openConnection();
            con.setHostnameVerifier(new AppHostnameVerifier());
            // Redirects are not followed, so a 3xx status takes the non-2xx path and goes to
            // onError.
            con.setInstanceFollowRedirects(false);
            // The SSL factory must be set before connect, because it is used when the connection
            // opens its socket.
            applySslSocketFactory(con);
            // Only POST enables output here. doSyncRequest enables it for PUT as well, and
            // uploadImage relies on that.
            if (method.equals("POST"))
                con.setDoOutput(true);
            if (!method.equals("HEAD"))
                con.setDoInput(true);
            con.setRequestMethod(method);
            // headers must be non-null. Request properties can only be set before the connection
            // is made.
            for (String key : headers.keySet()) {
                con.setRequestProperty(key, headers.get(key));
            }
            // Both timeouts are 10 seconds. A timeout throws into the generic catch, which reports
            // responseCode, still -1 if no status has been read.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            AccountsUtil.verifyNotEmpty("CommonHttpUtils","before connect : " + method + "---url:" + urlStr);
            Map<String, List<String>> requestHeaders = con.getRequestProperties();
            Set<String> set = requestHeaders.keySet();
            // Each request header is passed to AccountsUtil.verifyNotEmpty, with the Ticket value
            // replaced by "***".
            for(String headKey : set){
                String headValue = "Ticket".equals(headKey) ? "***" : con.getRequestProperty(headKey);
                AccountsUtil.verifyNotEmpty("CommonHttpUtils",headKey + ":" + headValue);
            }
            AccountsUtil.verifyNotEmpty("CommonHttpUtils", "" + con.getSSLSocketFactory().toString());
            con.connect();
            // A body is written only for a non-empty JSONObject, so {} sends none. The bytes are
            // copied in 1024-byte chunks, and closing out writes the gzip trailer so the server
            // gets a complete stream before the response is read.
            if (params != null && params.length() > 0) {
                byte[] buffer = new byte[1024];
                out = new GZIPOutputStream(con.getOutputStream());
                ByteArrayInputStream inputStream = new ByteArrayInputStream(ConvertUtils.stringToBytes(params.toString()));
                int read = 0;
                while ((read = inputStream.read(buffer, 0, 1024)) != -1) {
                    out.write(buffer, 0, read);
                }
                inputStream.close();
                out.close();
            }
            // This also sets responseCode, which the generic catch reports if a later step fails.
            responseCode = con.getResponseCode();
            String field = null;
            // HttpURLConnection gives the status line at index 0 with a null key, and the loop
            // stops at the first missing field.
            for (int i = 0; (field = con.getHeaderField(i)) != null; i++) {
                AccountsUtil.verifyNotEmpty("CommonHttpUtils", con.getHeaderFieldKey(i) + " = " + field);
            }
            // Integer division groups statuses by their first digit. 204/100 = 2 counts as
            // success, while 304/100 = 3 and 404/100 = 4 take the error path.
            if (responseCode / 100 != 2) {
                if(!method.equals("HEAD")){
                    // The body is decompressed only when Content-Encoding is exactly "gzip". For
                    // HEAD no body is read, so result stays null.
                    if("gzip".equals(con.getContentEncoding())){
                        result = readString(new GZIPInputStream(con.getErrorStream()), "UTF-8");
                    }else
                        result = readString(con.getErrorStream(), "UTF-8");
                }
                if (listener != null) {
                    listener.onError(responseCode, result);
                }
                // Returning here skips onEnd, and the finally block still runs.
                return;
            }
            HashMap<String,String> resHeaders = new HashMap<String,String>();
            // The map keeps one value per key. The status line is stored under the null key, and
            // when a header repeats, only its last value is kept.
            for(int i=0;(field = con.getHeaderField(i)) != null;i++){
                resHeaders.put(con.getHeaderFieldKey(i), field);
            }
            if(!method.equals("HEAD")){
                if("gzip".equals(con.getContentEncoding())){
                    GZIPInputStream inputStream = new GZIPInputStream(con.getInputStream());
                    result = readString(inputStream,"UTF-8");
                }
                else
                    result = readString(con.getInputStream(),"UTF-8");
            }
            if(listener != null){
                listener.onEnd(result,resHeaders);
            }
            // This runs after onEnd. If onEnd throws, the generic catch calls onError, so a
            // listener can receive both onEnd and onError.
            AccountsUtil.verifyNotEmpty("CommonHttpUtils", method + ": result:" + result + "---url:" + urlStr + " ---responseCode=" + responseCode);
        }catch(javax.net.ssl.SSLHandshakeException ex){
            ex.printStackTrace();
            // Handshake failures are split in two: a message containing
            // "ExtCertPathValidatorException" gives 9001, and any other handshake failure gives
            // 9002.
            if (ex.getMessage() != null && ex.getMessage().contains("ExtCertPathValidatorException")) {
                if (listener != null) {
                    listener.onError(9001, result);
                }
            } else if (listener != null) {
                listener.onError(9002, result);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            if(listener != null){
                listener.onError(responseCode, result);
            }
        }finally{
            if(out != null){
                try{out.close();}catch(Exception ex){}
            }
            if(con != null){
                try{
                    // con is declared as HttpsURLConnection, so this check holds whenever con is
                    // non-null. The response stream is closed before disconnect.
                    if(con instanceof HttpsURLConnection){
                        closeConnection(con);
                    }
                    con.disconnect();
                    // This runs on every call that gets this far, so doJsonRequest returns about
                    // one second after the listener has been called.
                    Thread.sleep(1000);
                    System.gc();
                }catch(Exception ex){}
            }
        }
    }

    /**
     * Because the method is static synchronized, all calls share the class lock: one request,
     * including its listener callbacks, finishes before the next doSyncRequest call in the process
     * starts. Unlike doJsonRequest, it enables output for PUT, accepts a JSONObject or byte[]
     * body, and does not sleep or call System.gc in finally.
     */
    public static synchronized void doSyncRequest(String method,String urlStr,Object param,
                                                   HttpCallBackListener listener,HashMap<String,String> headers) throws Exception{

        HttpsURLConnection con = null;
        GZIPOutputStream out = null;
        String result = null;
        int responseCode = -1;
        try{
            if(listener != null){
                listener.onStart(urlStr);
            }
            System.setProperty("http.keepAlive", "false");
            URL url = new URL(urlStr.toString());
            con = (HttpsURLConnection)url.openConnection();
            con.setHostnameVerifier(new AppHostnameVerifier());
            con.setInstanceFollowRedirects(false);
            applySslSocketFactory(con);
            if(method.equals("POST") || method.equals("PUT"))
                con.setDoOutput(true);
            if(!method.equals("HEAD"))
                con.setDoInput(true);
            con.setRequestMethod(method);
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            for(String key : headers.keySet()){
                con.setRequestProperty(key, headers.get(key));
            }
            AccountsUtil.verifyNotEmpty("CommonHttpUtils","before connect : " + method +"---url:" + urlStr);
            Map<String, List<String>> requestHeaders = con.getRequestProperties();
            Set<String> set = requestHeaders.keySet();
            for(String headKey : set){
                String headValue = "Ticket".equals(headKey) ? "***" : con.getRequestProperty(headKey);
                AccountsUtil.verifyNotEmpty("CommonHttpUtils",headKey + ":" + headValue);
            }
            con.connect();
            // Any non-null param opens the gzip stream, even an empty JSONObject. A param of any
            // other type sends an empty gzip stream, just the header and trailer, as the body.
            if(param != null){
                byte buffer[] = new byte[1024];
                out = new GZIPOutputStream(con.getOutputStream());
                if(param instanceof JSONObject){
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(ConvertUtils.stringToBytes(param.toString()));
                    int read = 0;
                    while((read = inputStream.read(buffer,0,1024)) != -1){
                        out.write(buffer,0,read);
                    }
                    inputStream.close();
                }else if(param instanceof byte[]){
                    ByteArrayInputStream inputStream = new ByteArrayInputStream((byte[])param);
                    int read = 0;
                    while((read = inputStream.read(buffer,0,1024)) != -1){
                        out.write(buffer,0,read);
                    }
                    inputStream.close();
                }
                out.close();
            }
            responseCode = con.getResponseCode();
            AccountsUtil.verifyNotEmpty("CommonHttpUtils", method +": code:" + responseCode);
            String field = null;
            for(int i=0;(field = con.getHeaderField(i)) != null;i++){
                AccountsUtil.verifyNotEmpty("CommonHttpUtils", con.getHeaderFieldKey(i) + " = " + field);
            }
            // A non-2xx response is reported through the listener's onError with its body.
            if(responseCode / 100 != 2){
                if(!method.equals("HEAD")){
                    if("gzip".equals(con.getContentEncoding())){
                        GZIPInputStream inputStream = new GZIPInputStream(con.getErrorStream());
                        result = readString(inputStream,"UTF-8");
                    }
                    else
                        result = readString(con.getErrorStream(),"UTF-8");
                }
                if(listener != null){
                    listener.onError(responseCode, result);
                }
            }else{
                HashMap<String,String> resHeaders = new HashMap<String,String>();
                for(int i=0;(field = con.getHeaderField(i)) != null;i++){
                    resHeaders.put(con.getHeaderFieldKey(i), field);
                }
                if(!method.equals("HEAD")){
                    if("gzip".equals(con.getContentEncoding())){
                        GZIPInputStream inputStream = new GZIPInputStream(con.getInputStream());
                        result = readString(inputStream,"UTF-8");
                    }
                    else
                        result = readString(con.getInputStream(), "UTF-8");
                }
                if(listener != null){
                    // Here a non-null result goes to verifyNotEmpty before onEnd, whereas
                    // doJsonRequest does this after onEnd.
                    if(result != null)
                        AccountsUtil.verifyNotEmpty("CommonHttpUtils", result);
                    listener.onEnd(result, resHeaders);
                }
            }
        }catch(javax.net.ssl.SSLHandshakeException ex){
            ex.printStackTrace();
            AccountsUtil.verifyNotEmpty("CommonHttpUtils", ex.getMessage());
            if (ex.getMessage() != null && ex.getMessage().contains("ExtCertPathValidatorException")) {
                if (listener != null) {
                    listener.onError(9001, result);
                }
            } else if (listener != null) {
                listener.onError(9002, result);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            AccountsUtil.verifyNotEmpty("CommonHttpUtils", ex.getMessage());
            if(listener != null){
                listener.onError(responseCode, result);
            }
        }finally{
            if(out != null)
                try{out.close();}catch(Exception ex){}
            if(con != null){
                try{
                    if(con instanceof HttpsURLConnection){
                        closeConnection(con);
                    }
                    con.disconnect();
                }catch(Exception ex){}
            }
        }
    }

    /**
     * Reads all bytes, decodes them with the given charset, turns CR and LF into spaces, and keeps
     * the text from the first "{" through the last "}". For example, "ok\r\n{\"a\":1}\n" becomes
     * {"a":1}. Empty input returns null. Text with no "{" makes substring throw
     * StringIndexOutOfBoundsException, which the request methods report through onError.
     */
    public static String readString(InputStream inputStream, String encoding)
            throws Exception {

        byte[] data = readBytes(inputStream);
        String rest = new String(data, encoding);
        if (!TextUtils.isEmpty(rest)) {
            rest = rest.replaceAll("\\r"," ");
            rest = rest.replaceAll("\\n", " ");
            // 只保留第一个{到最后一个}之间的内容
            rest = rest.substring(rest.indexOf("{"), rest.lastIndexOf("}") + 1);
            return rest;
        } else
            return null;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and then closes it. For a GZIPInputStream,
     * that also closes the connection stream it wraps.
     */
    public static byte[] readBytes(InputStream inputStream) throws Exception {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = -1;
        while ((length = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, length);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inputStream.close();
        return data;
    }

    /**
     * 设置ssl链接 需要https的链接，引入这个方法
     */
    public static void applySslSocketFactory(HttpsURLConnection urlConnection) throws Exception {
        // The socket factory comes from the SSLContext returned by AccountsUtil.getSslContext, and
        // that context determines how the TLS handshake is handled.
        SSLSocketFactory sslFactory = AccountsUtil.getSslContext().getSocketFactory();
        urlConnection.setSSLSocketFactory(sslFactory);
    }

    /**
     * 关闭http connection的响应流
     */
    public static void closeConnection(HttpURLConnection conn) {
        // Because it goes through getResponseStream, after an error status this closes the error
        // stream instead. If there is no stream, it does nothing. A failed close is passed to
        // verifyNotEmpty and otherwise ignored.
        if (conn == null)
            return;
        InputStream is = getResponseStream(conn);
        if (is == null)
            return;

        try {
            is.close();
        } catch (Exception e) {
            AccountsUtil.verifyNotEmpty("CommonHttpUtils", "close http connection inputstream exception : " + e.getMessage());
        }
    }

    /**
     * The ticket is read from AccountDataCache, not passed in. format defaults to png, so no
     * format gives image/png and "jpeg" gives image/jpeg. An empty md5 is dropped by addHeaders.
     * cache true sends a blocking PUT on the calling thread, and false sends it on a new thread
     * through sendAsync. Both paths end in doSyncRequest, so uploads run one at a time.
     */
    public static void uploadImage(String urlStr,
                                   byte[] bytes, HttpCallBackListener listener, String localVersion, String md5, boolean cache, String... format)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Ticket", AccountDataCache.getInstance().getTicket());
        if (!TextUtils.isEmpty(localVersion))
            params.put("Local-Version", localVersion);
        params.put("Content-type", "image/" + (format.length == 0 ? "png" : format[0]));
        params.put("Content-MD5", md5);
        addHeaders(urlStr, params);
        if(cache){
            doSyncRequest("PUT", urlStr, bytes, listener, params);
        }else {
            sendAsync("PUT", urlStr, bytes, listener, params);
        }
    }
}
