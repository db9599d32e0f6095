package com.bytedance.ttnet.encrypt;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the session token that requests are encrypted and signed with. A failed verification
 * drops it and tells the registered revoke listener, which then works without a token.
 */
public class TtTokenConfig {
    public static TtTokenConfig instance;

    public volatile SessionToken sessionToken;

    public static synchronized TtTokenConfig getInstance() {
        if (instance == null) {
            instance = new TtTokenConfig();
        }
        return instance;
    }

    public SessionToken getSessionToken() {
        return sessionToken;
    }

    // the current token under "session_token", as TtTokenManager.onRevoke reads it
    public Map<String, ?> getConfig() {
        return Collections.singletonMap("session_token", sessionToken);
    }

    public void handleSessionTokenVerifyError() {
        sessionToken = null;
        NetworkParams.HttpEncryptSessionTokenRevoke revoke = NetworkParams.sessionTokenRevoke;
        if (revoke != null) {
            revoke.onRevoke(getConfig());
        }
    }

    /**
     * A token the server issued: its id and the AES key (16, 24 or 32 bytes) that goes with it.
     */
    public static class SessionToken {
        public final String id;
        public final byte[] key;

        public SessionToken(String id, byte[] key) {
            this.id = id;
            this.key = key;
        }
    }
}
