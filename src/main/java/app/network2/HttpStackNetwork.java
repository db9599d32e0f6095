/*
 * Implements Volley's Network by running each request through an injected HttpStack and turning
 * the result into a NetworkResponse or a VolleyError. performRequest first refuses cacheable image
 * requests when image loading is not allowed. It then adds If-None-Match from the cache entry,
 * executes the request and flattens the headers. applyCacheControl rewrites Cache-Control to a
 * default max-age. A 304 returns the cached body; otherwise the body is read through buffers from
 * the shared ByteArrayPool, the timing is logged and status codes of 400 or more become typed
 * errors. The loop repeats only on socket or connect timeouts, while the request's retry policy
 * allows it.
 */
package app.network2;

import android.os.SystemClock;

import app.util.StoreUtils;
import app.store.helper.NetworkPinger;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.network.error.ClientVersionLowError;
import com.mitara.common.network.error.HttpServerError;
import com.mitara.common.network.error.SSLNetworkError;
import com.mitara.common.network.error.ServerSafeguardError;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicHeader;

/**
 * Volley Network that performs requests through an HttpStack.
 */
public class HttpStackNetwork implements Network {
    /**
     * Copied from VolleyLog.DEBUG once at class initialisation, so toggling Volley's flag later
     * has no effect here.
     */
    public static final boolean debugLogging = VolleyLog.DEBUG;
    /**
     * 请求耗时超过此阈值, 不论是否开启debug日志, 均打印日志
     */
    public static int slowRequestThresholdMs = 3000;
    /**
     * Read only by the one-argument constructor, so changing it affects only instances created
     * afterwards.
     */
    public static int bufferPoolSizeBytes = 4096;
    /**
     * Supplies both the read buffer and the output stream's backing arrays; readEntityBytes gives
     * them back in its finally block.
     */
    public final ByteArrayPool byteArrayPool;
    /**
     * HttpStack接口
     */
    public final HttpStack httpStack;

    public HttpStackNetwork(HttpStack httpStack) {
        this(httpStack, new ByteArrayPool(bufferPoolSizeBytes));
    }

    public HttpStackNetwork(HttpStack httpStack, ByteArrayPool pool) {
        this.httpStack = httpStack;
        this.byteArrayPool = pool;
    }

    /**
     * Asks the request's retry policy for another attempt. If the policy throws because attempts
     * are exhausted, a give-up marker is added and the error is rethrown, ending performRequest.
     * Otherwise a retry marker is added and the method returns normally, which lets the caller's
     * while loop run again. The timeout is read before policy.retry, so the markers show the
     * timeout of the attempt that just failed.
     */
    public static void retryRequest(String action, Request<?> request, VolleyError error)
            throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        int timeout = request.getTimeoutMs();
        try {
            policy.retry(error);
        } catch (VolleyError e) {
            request.addMarker(String.format("%s-timeout-giveup [timeout=%s]",
                    action, timeout));
            throw e;
        }
        request.addMarker(String.format("%s-retry [timeout=%s]", action, timeout));
    }

    /**
     * Converts Headers[] to Map<String, String>.
     */
    public static Map<String, String> toHeaderMap(Header[] headers) {
        // Keys keep the server's spelling in a case-sensitive HashMap, so the exact-case lookup of
        // "Cache-Control" misses other spellings. A repeated header name keeps only its last
        // value.
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i++) {
            if (headers[i] instanceof BasicHeader) {
                BasicHeader header = (BasicHeader) headers[i];
                result.put(header.getName(), header.getValue());
            } else {
                result.put(headers[i].getName(), headers[i].getValue());
            }
        }
        return result;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // The check runs before any network I/O and only for CacheableImageRequest instances that
        // want caching. A refusal surfaces as an HttpServerError.
        if (request instanceof ImageLoader.CacheableImageRequest && ((ImageLoader.CacheableImageRequest) request).shouldCache()) {
            if (!StoreUtils.canLoadImage()) {
                throw new HttpServerError(new IOException("forbid to load big image"));
            }
        }
        // Taken once outside the loop, so the logged lifetime includes time spent on earlier
        // timed-out attempts.
        long requestStart = SystemClock.elapsedRealtime();
        while (true) {
            HttpResponse httpResponse = null;
            Map<String, String> responseHeaders = new HashMap<String, String>();
            try {
                // Gather headers.
                Map<String, String> headers = new HashMap<String, String>();
                // Without a cache entry or etag no conditional header is sent, so the server
                // cannot answer 304.
                addEtagHeader(headers, request.getCacheEntry());
                httpResponse = httpStack.performRequest(request, headers);
                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();

                responseHeaders = toHeaderMap(httpResponse.getAllHeaders());

                // Cache-Control is rewritten in place before the map goes into any
                // NetworkResponse, so both the 304 and the normal response carry the adjusted
                // max-age.
                applyCacheControl(responseHeaders, request);

                // Handle cache validation.
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                    // This builds the response from the existing cache entry's data with
                    // notModified set to true; no body is read.
                    return new NetworkResponse(HttpStatus.SC_NOT_MODIFIED,
                            request.getCacheEntry().data, responseHeaders, true);
                }

                // A response without an entity yields an empty array rather than null.
                byte[] responseContents = httpResponse.getEntity() != null
                        ? readEntityBytes(httpResponse.getEntity()) : new byte[0];

                // if the request is slow, log it.
                long requestLifetime = SystemClock.elapsedRealtime() -
                        requestStart;
                logResponseTiming(requestLifetime, request, responseContents, statusLine);

                // 500 becomes HttpServerError, 800 becomes ClientVersionLowError and 900 becomes
                // ServerSafeguardError. Any other status of 400 or more, such as 404 or 503,
                // becomes a NetworkError. These are VolleyErrors, not IOExceptions, so the catch
                // blocks below do not see them and they are never retried.
                if (statusCode >= 400) {
                    if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                        throw new HttpServerError(new IOException("http status code is " + statusCode));
                    }
                    if (statusCode == 800) {
                        throw new ClientVersionLowError(new IOException("http status code is " + statusCode));
                    }
                    if (statusCode == 900) {
                        throw new ServerSafeguardError(new IOException("http status code is " + statusCode));
                    }
                    throw new NetworkError(new IOException("http status code is " + statusCode));
                }
                return new NetworkResponse(statusCode, responseContents,
                        responseHeaders, false);
            } catch (OutOfMemoryError e) {
                // Running out of memory while reading is reported as an ordinary NetworkError,
                // with no retry.
                StoreUtils.logFalseAndGc(request.getUrl(), true);
                e.printStackTrace();
                throw new NetworkError(e);
            } catch (SSLHandshakeException e) {
                // SSLHandshakeException and SSLPeerUnverifiedException are subclasses of
                // SSLException and must be caught first. All three end as SSLNetworkError without
                // retry.
                e.printStackTrace();
                throw new SSLNetworkError(e);
            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
                throw new SSLNetworkError(e);
            } catch (SSLException e) {
                e.printStackTrace();
                throw new SSLNetworkError(e);
            } catch (UnknownHostException e) {
                // A failed DNS lookup triggers a connectivity check and then fails at once,
                // without consulting the retry policy.
                NetworkPinger.checkNetworkConnection();
                e.printStackTrace();
                throw new NetworkError(e);
            } catch (SocketTimeoutException e) {
                // There is no throw here when the policy allows a retry, so control falls out of
                // the catch and the while loop repeats the request.
                NetworkPinger.checkNetworkConnection();
                e.printStackTrace();
                retryRequest("socket", request, new NetworkError(e));
            } catch (ConnectTimeoutException e) {
                NetworkPinger.checkNetworkConnection();
                e.printStackTrace();
                // A connect timeout follows the same retry rule as a socket timeout, under a
                // different marker name.
                retryRequest("connection", request, new NetworkError(e));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL is thrown unchecked, so it escapes as a RuntimeException rather
                // than a VolleyError.
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                e.printStackTrace();
                // Any other IOException becomes a NetworkError without retry. The more specific
                // IOException subclasses above must stay ahead of this catch.
                throw new NetworkError(e);
            }
        }
    }

    /**
     * Logs requests that took over slowRequestThresholdMs to complete, or all requests when debug logging is on.
     */
    public final void logResponseTiming(long requestLifetime, Request<?> request,
                                   byte[] responseContents, StatusLine statusLine) {
        // Without debug logging, only requests slower than the threshold are logged. For example,
        // 3000 ms is skipped and 3001 ms is logged.
        if (!debugLogging && requestLifetime <= slowRequestThresholdMs) {
            return;
        }
        VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], " +
                        "[rc=%d], [retryCount=%s]", request, requestLifetime,
                responseContents != null ? responseContents.length : "null",
                statusLine.getStatusCode(), request.getRetryPolicy().
                        getCurrentRetryCount());
    }

    public final void addEtagHeader(Map<String, String> headers, Cache.Entry entry) {
        //If not cache, just return
        if (entry == null) {
            return;
        }
        // If there's an etag, then use it.
        String etag = entry.etag;
        if (etag != null) {
            headers.put("If-None-Match", etag);
        }
    }


    /**
     * Converts HttpEntity to byte array.
     */
    public final byte[] readEntityBytes(HttpEntity entity) throws IOException, ServerError {
        // getContentLength returns -1 when unknown, and the int cast truncates very large values.
        // The result serves only as the stream's initial size.
        PoolingByteArrayOutputStream bytes =
                new PoolingByteArrayOutputStream(byteArrayPool, (int) entity.getContentLength());
        byte[] buffer = null;
        try {
            InputStream in = entity.getContent();
            // An entity with no content stream is treated as a server error.
            if (in == null) {
                throw new ServerError();
            }
            // The body is copied in 1024-byte chunks from a pooled buffer into the pooled output
            // stream.
            buffer = byteArrayPool.getBuf(1024);
            int count = -1;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            try {
                // Close the InputStream and release the resources by "consuming the content".
                entity.consumeContent();
            } catch (IOException e) {
                // This can happen if there was an exception above that left the entity in
                // an invalid state.
                VolleyLog.v("Error occured when calling consumingContent");
            }
            // Runs after consumeContent, so the entity is released before the buffers go back to
            // the pool.
            byteArrayPool.returnBuf(buffer);
            bytes.close();
        }
    }

    /**
     * maxAge is -1 when there is no Cache-Control header, and 0 when the header has no readable
     * max-age. Otherwise it is the parsed value. Other directives are kept in order. An ApiRequest
     * under 300 seconds takes its default, and an ImageRequest under 7776000 seconds takes
     * 7776000. If that default is positive, the header becomes the other directives plus the new
     * max-age, and the old max-age is dropped. For example, "no-cache, max-age=60" on an
     * ApiRequest with a default of 600 becomes "no-cache,max-age=600". No header on an image
     * becomes "max-age=7776000".
     */
    public final void applyCacheControl(Map<String, String> headers, Request<?> request) {
        long maxAge = -1;
        String cacheControl = headers.get("Cache-Control");
        final StringBuilder otherCacheStatus = new StringBuilder();
        if (cacheControl != null) {
            String[] keyAndValues = cacheControl.split(",");
            maxAge = 0;
            for (int i = 0; i < keyAndValues.length; i++) {
                String keyAndValue = keyAndValues[i].trim();
                if (keyAndValue.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(keyAndValue.substring("max-age=".length()));
                    } catch (Exception e) {
                    }
                } else {
                    if (otherCacheStatus.length() != 0) {
                        otherCacheStatus.append(",");
                    }
                    otherCacheStatus.append(keyAndValue);
                }
            }
        }

        long defaultCache = -1;
        if (request instanceof ApiRequest && maxAge < 300) {
            defaultCache = ((ApiRequest) request).getDefaultCacheMaxAge();
        } else if (request instanceof ImageRequest && maxAge < 7776000) {
            // 90天, 单位秒
            defaultCache = 7776000L;
        }

        if (defaultCache > 0) {
            if (otherCacheStatus.length() != 0) {
                otherCacheStatus.append(",");
            }
            otherCacheStatus.append("max-age=" + defaultCache);
            headers.put("Cache-Control", otherCacheStatus.toString());
        }
    }
}
