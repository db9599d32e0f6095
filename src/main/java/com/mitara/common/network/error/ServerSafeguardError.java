/*
 * Defines another NetworkError subtype so a failure can be reported and matched by class, with no
 * added fields.
 */
package com.mitara.common.network.error;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;

public class ServerSafeguardError extends NetworkError {
    /**
     * Builds the error with neither a cause nor a response.
     */
    public ServerSafeguardError() {
    }

    public ServerSafeguardError(Throwable cause) {
        super(cause);
    }

    public ServerSafeguardError(NetworkResponse response) {
        super(response);
    }
}
