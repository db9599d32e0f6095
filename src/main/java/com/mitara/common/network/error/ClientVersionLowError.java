/*
 * Gives one network failure its own Volley NetworkError subtype, which catch blocks or instanceof
 * checks can tell apart.
 */
package com.mitara.common.network.error;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;

public class ClientVersionLowError extends NetworkError {
    public ClientVersionLowError() {
    }

    public ClientVersionLowError(Throwable cause) {
        super(cause);
    }

    /**
     * Keeps the response on the inherited networkResponse field.
     */
    public ClientVersionLowError(NetworkResponse response) {
        super(response);
    }
}
