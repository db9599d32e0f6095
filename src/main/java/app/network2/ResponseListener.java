package app.network2;

import java.util.Map;

/**
 * Receives the outcome of an ApiRequest: onSuccess when the server answered with a readable body,
 * onFailure when an answer came but could not be read, onError when the request failed (no
 * network, an HTTP error status, a timeout).
 */
public abstract class ResponseListener {

    public abstract void onSuccess(ApiResponse apiResponse);

    public abstract void onFailure(ApiResponse apiResponse);

    public abstract void onError(ApiResponse apiResponse);

    /**
     * One answer: the HTTP status (0 when none arrived), the body as text, the error if any, the
     * response headers and, in extra, the URL that was requested.
     */
    public static class ApiResponse {
        public int statusCode;
        public String body;
        public Throwable error;
        public Map<String, String> headers;
        public String extra;
    }
}
