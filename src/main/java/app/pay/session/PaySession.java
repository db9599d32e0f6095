/*
 * Base for one payment run. start verifies the order and then calls the subclass's pay2. The
 * subclass later reports the raw platform result through notifyResult, which hands it to
 * handleResult with the caller's callback and always ends the session in PaySessionManager. The
 * order and a weak callback reference are the shared state.
 */
package app.pay.session;

import android.text.TextUtils;
import android.util.Base64;

import com.ss.android.pay.PayException;
import com.ss.android.pay.R;
import com.ss.android.pay.SSPayCallback;
import com.ss.android.pay.SSPaySession;

import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import lib.core.common.log.LogTagHolder;

/**
 * 一次支付流程
 */

public abstract class PaySession implements SSPaySession {

    public PayOrder order;
    /**
     * Weak, so a destroyed caller is not kept alive; notifyResult then only logs.
     */
    public WeakReference<SSPayCallback> callbackRef;

    public PaySession(PayOrder order, SSPayCallback callback) {
        super();
        this.order = order;
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Decodes the Base64 X.509 public key and checks the Base64 signature over content with
     * SHA1withRSA. content is encoded with the platform default charset. Any exception, including
     * bad Base64 or a null argument, gives false.
     */
    public final boolean verify2(String publicKey, String signature, String content) {
        try {
            byte[] bytes = Base64.decode(publicKey.getBytes("utf-8"), Base64.DEFAULT);
            PublicKey pubKey
                    = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));


            java.security.Signature signatureChecker = java.security.Signature.getInstance(
                    "SHA1withRSA");
            signatureChecker.initVerify(pubKey);
            signatureChecker.update(content.getBytes());

            return signatureChecker.verify(Base64.decode(signature, Base64.DEFAULT));

        } catch (Throwable p) {
            p.printStackTrace();
            return false;
        }
    }

    @Override
    public final void start() throws PayException {
        try {
            if (!verifyOrder()) {
                throw new PayException(R.string.error_param);
            }
            pay2();
        } catch (PayException e) {
            PaySessionManager.getInstance().endSession(this);
            throw e;
        }
    }

    public abstract void pay2() throws PayException;

    public abstract void handleResult(String result, SSPayCallback callback);

    // Checks the order's tt_sign over signContent with the embedded RSA public key
    public boolean verifyOrder() {
        // Requires a non-empty SDK sign and signContent, then checks ttSign, not sign, over
        // signContent.
        return order != null && !TextUtils.isEmpty(order.sign) && !TextUtils.isEmpty(
                order.signContent) && verify2(
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOZZ7iAkS3oN970+yDONe5TPhPrLHoNOZOjJjackEtgbptdy4PYGBGdeAUAz75TO7YUGESCM+JbyOz1YzkMfKl2HwYdoePEe8qzfk5CPq6VAhYJjDFA/M+BAZ6gppWTjKnwMcHVK4l2qiepKmsw6bwf/kkLTV9l13r6Iq5U+vrmwIDAQAB",
                order.ttSign, order.signContent);
    }


    @Override
    public final void notifyResult(String result) {

        if (callbackRef != null && callbackRef.get() != null) {
            handleResult(result, callbackRef.get());
        } else {
            if (LogTagHolder.isDebugMode()) {
                LogTagHolder.e("PaySession", "callback is null or destroyed");
            }
        }

        PaySessionManager.getInstance().endSession(this);
    }

}
