// Stand-in for a class of the bytedance network library (not served): the hooks that a client
// installs for encrypting and signing requests, and the registration of the listener that is told
// when the session token is revoked; and the user agent that requests send.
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
}
