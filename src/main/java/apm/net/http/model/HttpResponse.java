package apm.net.http.model;

/**
 * Status code and body of one answer to a monitor request.
 */
public class HttpResponse {
    public final int statusCode;
    public final byte[] responseBytes;

    public HttpResponse(int statusCode, byte[] responseBytes) {
        this.statusCode = statusCode;
        this.responseBytes = responseBytes;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getResponseBytes() {
        return responseBytes;
    }
}
