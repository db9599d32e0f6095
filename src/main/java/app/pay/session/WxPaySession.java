/*
 * Starts a WeChat payment by sending a PayReq built from the order's SDK fields. The WeChat result
 * code reaches handleResult through notifyResult and is mapped to the shared callback codes.
 */
package app.pay.session;

import com.ss.android.pay.PayException;
import com.ss.android.pay.R;
import com.ss.android.pay.SSPayCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付流程
 */

public class WxPaySession extends PaySession {

    public IWXAPI api;

    public WxPaySession(IWXAPI api, PayOrder order, SSPayCallback callback) {
        super(order, callback);
        this.api = api;
    }

    @Override
    public void pay2() throws PayException {
        PayReq req = new PayReq();
        req.appId = order.appId;
        req.partnerId = order.partnerId;
        req.prepayId = order.prepayId;
        req.nonceStr = order.nonceStr;
        req.timeStamp = order.timestamp;
        // Fixed package value; the "package" field parsed from sdk_info is not used.
        req.packageValue = "Sign=WXPay";
        req.sign = order.sign;
        // A false return becomes a PayException, which PaySession.start handles by ending the
        // session.
        if (!api.sendReq(req)) {
            throw new PayException(R.string.error_pay);
        }
    }

    @Override
    public void handleResult(String result, SSPayCallback callback) {
        // "0" maps to 0, "-2" to -1, and any other code to -2; the raw code is passed along as the
        // message.
        if ("0".equals(result)) {
            callback.onPayResult(0, result);
        } else if ("-2".equals(result)) {
            callback.onPayResult(-1, result);
        } else {
            callback.onPayResult(-2, result);
        }
    }

    public void onPayStatus(String prepayId) {

    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * This value is the key under which PaySessionManager stored the session, and endSession uses
     * it to remove the entry.
     */
    public String getPrepayId() {
        if (order != null) {
            return order.prepayId;
        }
        return null;
    }

    public void onAvailabilityChanged(boolean available) {

    }
}
