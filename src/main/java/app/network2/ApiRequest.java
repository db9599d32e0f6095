package app.network2;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * A store API call on Volley. The answer is read as text and handed to its ResponseListener;
 * BaseApiHelper builds these and RequestManager queues them.
 */
public class ApiRequest extends Request<ResponseListener.ApiResponse> {
    public final ResponseListener listener;
    public final int apiCode;
    public Map<String, String> headers;
    public byte[] body;

    public ApiRequest(int method, String url, ResponseListener listener) {
        this(method, url, listener, 0);
    }

    public ApiRequest(int method, String url, ResponseListener listener, int apiCode) {
        super(method, url, null);
        this.listener = listener;
        this.apiCode = apiCode;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    // true when this request was sent for that API code
    public boolean isForApiCode(int code) {
        return apiCode == code;
    }

    /**
     * Seconds that an answer without a longer max-age stays cached; 0 leaves its Cache-Control as
     * the server sent it.
     */
    public long getDefaultCacheMaxAge() {
        return 0;
    }

    @Override
    public Response<ResponseListener.ApiResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            ResponseListener.ApiResponse apiResponse = toApiResponse(response, null);
            return Response.success(apiResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(ResponseListener.ApiResponse apiResponse) {
        if (listener != null) {
            listener.onSuccess(apiResponse);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener == null) {
            return;
        }
        ResponseListener.ApiResponse apiResponse;
        try {
            apiResponse = toApiResponse(error.networkResponse, error);
        } catch (UnsupportedEncodingException e) {
            apiResponse = new ResponseListener.ApiResponse();
            apiResponse.error = error;
            apiResponse.extra = getUrl();
        }
        if (error instanceof ParseError) {
            listener.onFailure(apiResponse);
        } else {
            listener.onError(apiResponse);
        }
    }

    public final ResponseListener.ApiResponse toApiResponse(NetworkResponse response, VolleyError error)
            throws UnsupportedEncodingException {
        ResponseListener.ApiResponse apiResponse = new ResponseListener.ApiResponse();
        apiResponse.error = error;
        apiResponse.extra = getUrl();
        if (response != null) {
            apiResponse.statusCode = response.statusCode;
            apiResponse.headers = response.headers;
            if (response.data != null) {
                apiResponse.body = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            }
        }
        return apiResponse;
    }

    /**
     * Appends params as a URL-encoded query: after '?' or '&' when the URL already ends in one,
     * else after '&' when it has a query, else after '?'. A null value is sent empty.
     */
    public static String appendQueryParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        String query = encodeParams(params);
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    // key=value pairs joined by '&', each part URL-encoded in UTF-8
    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
