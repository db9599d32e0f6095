/*
 * Process-wide registry that creates the session matching an order's payment way and tracks it.
 * startSession parses the order string, and createSession picks WeChat (way 1) or Alipay (way 2).
 * WeChat sessions are also indexed by prepayId. endSession clears the current session and that
 * index entry when a session finishes.
 */
package app.pay.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.pay.SSPayCallback;
import com.ss.android.pay.SSPaySession;
import com.ss.android.pay.UnsupportedPayException;
import com.ss.android.pay.WXNotInstalledException;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import lib.core.common.log.LogTagHolder;

/**
 * 用于处理一次支付流程
 */

public final class PaySessionManager {

    public static PaySessionManager instance;
    public SSPaySession currentSession;
    /**
     * Holds only WeChat sessions, keyed by prepayId; Alipay sessions are never added.
     */
    public Map<String, SSPaySession> sessions = new HashMap<>();

    public PaySessionManager() {
        new Handler(Looper.getMainLooper());
    }

    public static PaySessionManager getInstance() {
        if (instance == null) {
            instance = new PaySessionManager();
        }
        return instance;
    }

    public SSPaySession startSession(Activity activity, IWXAPI wxAPI, String orderStr, SSPayCallback callback)
            throws WXNotInstalledException, UnsupportedPayException {
        currentSession = null;
        // PayOrder.parse never returns null, so a bad order string ends as way 0 and an
        // UnsupportedPayException.
        return createSession(activity, wxAPI, PayOrder.parse(orderStr), callback);
    }

    public final SSPaySession createSession(Activity activity, IWXAPI wxAPI, PayOrder order, SSPayCallback callback)
            throws
            WXNotInstalledException, UnsupportedPayException {
        // Cleared first so that a failed or rejected request never leaves the previous session as
        // current.
        currentSession = null;
        if (order == null) {
            return currentSession;
        }
        if (order.way == 2 || order.way == 1) {
            if (order.way == 1) {
                if (wxAPI == null || !wxAPI.isWXAppInstalled()) {
                    throw new WXNotInstalledException();
                }
                currentSession = new WxPaySession(wxAPI, order, callback);
                sessions.put(order.prepayId, currentSession);
            } else if (order.way == 2) {
                if (activity == null) {
                    // A missing activity returns null instead of throwing.
                    return currentSession;
                }
                currentSession = new AliPaySession(activity, order, callback);
            }
        } else {
            // Reached for any way other than 1 or 2, e.g. 0 when trade_info is absent.
            throw new UnsupportedPayException();
        }
        return currentSession;
    }

    public SSPaySession getCurrentSession() {
        return currentSession;
    }

    public void endSession(SSPaySession ses) {
        // Only the matching session clears the current slot, so a late result from an older
        // session does not drop a newer one.
        if (ses == currentSession) {
            currentSession = null;
            if (LogTagHolder.isDebugMode()) {
                LogTagHolder.log("PaySession", "end session");
            }
        }
        if (ses instanceof WxPaySession) {
            String prepayId = ((WxPaySession) ses).getPrepayId();
            sessions.remove(prepayId);
        }
    }
}
