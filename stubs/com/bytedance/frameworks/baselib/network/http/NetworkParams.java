// Stand-in for a class of the bytedance network library (not served): the hooks that a client
// installs for encrypting and signing requests, and the registration of the listener that is told
// when the session token is revoked; the user agent that requests send; and the hooks that add the
// app's common parameters to requests and monitor them.
package com.bytedance.frameworks.baselib.network.http;

import android.util.Pair;

import java.net.URI;
import java.util.Map;

public class NetworkParams {
    public interface HttpEncryptHook {
        Pair<Boolean, byte[]> encrypt(byte[] data);

        Pair<Boolean, byte[]> decrypt(byte[] data);

        Pair<Boolean, String> sign(String data);

        Map<String, ?> getConfig();

        boolean isHttpEncryptOpen(URI uri);
    }

    public interface HttpEncryptSessionTokenRevoke {
        void onRevoke(Map<String, ?> config);

        void onSessionTokenVerifyError();
    }

    public static volatile HttpEncryptSessionTokenRevoke sessionTokenRevoke;

    public static void setHttpEncryptSessionTokenRevoke(HttpEncryptSessionTokenRevoke revoke) {
        sessionTokenRevoke = revoke;
    }

    /** The user agent string: the platform's own http.agent. */
    public static String l() {
        return System.getProperty("http.agent");
    }

    /** Adds the app's common parameters to requests and hears how API calls end. */
    public interface ApiProcessHook<T> {
        String addCommonParams(String url, boolean urlOnly);

        void handleApiOk(String apiKey, long bodySizeKb, T request);

        void handleApiError(String apiKey, Throwable error, long bodySizeKb, T request);

        void onTryInit();

        String addRequestVertifyParams(String url, boolean body, Object... args);

        void putCommonParams(Map<String, String> params, boolean postMerge);
    }

    /** Hears the timing of API calls for monitoring. */
    public interface MonitorProcessHook<T> {
        void monitorApiOk(long startTime, long endTime, String requestUrl, String apiKey, T request);

        void monitorApiError(long startTime, long endTime, String requestUrl, String description, T request,
                Throwable error);
    }
}
