/*
 * Marks one network failure with its own exception class, built exactly as Volley's NetworkError
 * is built.
 */
package com.mitara.common.network.error;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;

public class SSLNetworkError extends NetworkError {
    public SSLNetworkError() {
    }

    /**
     * Pass the underlying exception here so it stays reachable through getCause().
     */
    public SSLNetworkError(Throwable cause) {
        super(cause);
    }

    public SSLNetworkError(NetworkResponse response) {
        super(response);
    }
}
