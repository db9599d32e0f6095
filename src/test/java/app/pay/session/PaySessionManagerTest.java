package app.pay.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import app.dex.depend.AliPayDependManager;

import com.bytedance.article.dex.IAliPayDepend;
import com.mitara.appstore.StandIns;
import com.ss.android.pay.PayException;
import com.ss.android.pay.R;
import com.ss.android.pay.SSPayCallback;
import com.ss.android.pay.SSPaySession;
import com.ss.android.pay.UnsupportedPayException;
import com.ss.android.pay.WXNotInstalledException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaySessionManagerTest {
    final int[] code = {Integer.MIN_VALUE};
    final String[] status = {null};
    final SSPayCallback callback = (resultCode, result) -> {
        code[0] = resultCode;
        status[0] = result;
    };

    public static String order(int way) {
        return "{\"data\":{\"sdk_info\":{\"sign\":\"c2lnbg==\",\"sign_type\":\"RSA\",\"prepayid\":\"wx42\","
                + "\"order_info\":\"partner=\\\"2088\\\"&out_trade_no=\\\"42\\\"\"},"
                + "\"trade_info\":{\"tt_sign\":\"c2lnbg==\",\"tt_sign_type\":\"RSA\",\"way\":" + way
                + ",\"amount\":\"600\"}}}";
    }

    public void awaitResult() throws Exception {
        StandIns.await(() -> code[0] != Integer.MIN_VALUE);
    }

    @Test
    public void purchaseReachesTheBillingServiceWhichAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SSPaySession session = PaySessionManager.getInstance().startSession(activity, null, order(2), callback);
        assertTrue(session instanceof AliPaySession);
        assertSame(session, PaySessionManager.getInstance().getCurrentSession());
        // an order that the store did not sign is refused before anything is paid
        try {
            session.start();
            fail();
        } catch (PayException e) {
            assertEquals(R.string.error_param, e.getMessageResId());
        }
        assertNull(PaySessionManager.getInstance().getCurrentSession());

        // the pay step itself goes to the billing service, which answers that nothing was paid
        AliPaySession pay = (AliPaySession) PaySessionManager.getInstance()
                .startSession(activity, null, order(2), callback);
        pay.pay2();
        awaitResult();
        assertEquals(-2, code[0]);
        assertEquals("4000", status[0]);
        assertNull(PaySessionManager.getInstance().getCurrentSession());
    }

    @Test
    public void paidAndCancelledAnswersMapToTheirCodes() throws Exception {
        IAliPayDepend billing = AliPayDependManager.getInstance().delegate;
        Activity activity = Robolectric.setupActivity(Activity.class);
        try {
            // test-only billing answers, as the pay service words them
            AliPayDependManager.getInstance().delegate = (a, info) -> "resultStatus={9000};memo={};result={}";
            ((AliPaySession) PaySessionManager.getInstance().startSession(activity, null, order(2), callback)).pay2();
            awaitResult();
            assertEquals(0, code[0]);

            code[0] = Integer.MIN_VALUE;
            AliPayDependManager.getInstance().delegate = (a, info) -> "resultStatus={6001};memo={};result={}";
            ((AliPaySession) PaySessionManager.getInstance().startSession(activity, null, order(2), callback)).pay2();
            awaitResult();
            assertEquals(-1, code[0]);
        } finally {
            AliPayDependManager.getInstance().delegate = billing;
        }
    }

    @Test
    public void weChatWithoutTheAppAndUnknownWaysAreRefused() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        try {
            PaySessionManager.getInstance().startSession(activity, null, order(1), callback);
            fail();
        } catch (WXNotInstalledException expected) {
        }
        try {
            PaySessionManager.getInstance().startSession(activity, null, order(3), callback);
            fail();
        } catch (UnsupportedPayException expected) {
        }
        assertNull(PaySessionManager.getInstance().getCurrentSession());
    }
}
