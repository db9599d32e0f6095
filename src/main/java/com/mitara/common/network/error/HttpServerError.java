/*
 * Wraps one network failure in a separate NetworkError subclass whose constructors only forward to
 * Volley's matching constructors.
 */
package com.mitara.common.network.error;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;

public class HttpServerError extends NetworkError {
    public HttpServerError() {
    }

    public HttpServerError(Throwable cause) {
        super(cause);
    }

    /**
     * Use this one when the server replied, so its response is kept.
     */
    public HttpServerError(NetworkResponse response) {
        super(response);
    }
}
