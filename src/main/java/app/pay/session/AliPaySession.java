/*
 * Runs an Alipay payment as a PaySession. pay2 builds the signed pay string from the order and
 * calls the Alipay dependency on a background task. It posts the raw result, or "" on failure, to
 * a main-thread handler. The handler passes the result to notifyResult, which calls handleResult;
 * handleResult pulls the resultStatus field out and maps it to a callback code. init must run
 * before pay2 so that the handler and the activity reference exist.
 */
package app.pay.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.pay.SSPayCallback;

import java.lang.ref.WeakReference;

import app.dex.depend.AliPayDependManager;
import lib.core.common.log.LogTagHolder;
import app.task.BackgroundTaskRunner;

/**
 * 支付宝支付流程
 */

public class AliPaySession extends PaySession {

    /**
     * Held weakly so a pending payment does not keep the activity alive; pay2 gives up if it has
     * been cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Bound to the main looper, so results computed on the background task reach the callback on
     * the UI thread.
     */
    public Handler handler;

    public AliPaySession(Activity activity, PayOrder order, SSPayCallback callback) {
        super(order, callback);
        init(activity);
    }

    public void init(Activity activity) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every result posted by pay2 is a String, including "" from a failure, so each
                // one is passed on to notifyResult.
                String resStatus = (String) msg.obj;
                if (resStatus != null) {
                    notifyResult(resStatus);
                }
            }
        };
        activityRef = new WeakReference<>(activity);
    }
    
    /**
     * Returns the text between the first start and the next end after it, e.g.
     * "resultStatus={9000};memo={}" with "resultStatus={" and "}" gives index 14 and the end at
     * 18, so the result is "9000". If substring throws, the input is returned unchanged.
     */
    public final String getField(String result, String start, String end) {
        int index = result.indexOf(start) + start.length();
        try {
            if (end != null) {
                result = result.substring(index, result.indexOf(end, index));
            } else {
                result = result.substring(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void pay2() {
        new BackgroundTaskRunner() {
            @Override
            public void run() {
                // If the activity is gone, nothing is posted, so no result reaches the callback.
                if (activityRef.get() == null) {
                    return;
                }
                try {
                    // Orders with orderInfo "a=1", sign "S" and signType "RSA" give
                    // a=1&sign="S"&sign_type="RSA".
                    String payInfo = String.format("%s&sign=\"%s\"&sign_type=\"%s\"", order.orderInfo, order.sign,
                            order.signType);
                    String result = AliPayDependManager.getInstance().pay(activityRef.get(), payInfo);

                    if (LogTagHolder.isDebugMode()) {
                        LogTagHolder.log("AliPay", "result = " + result);
                    }

                    Message.obtain(handler, 0, result).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posting "" leads to getField("") returning "", which handleResult maps to
                    // -2.
                    Message.obtain(handler, 0, "").sendToTarget();
                }
            }
        }.execute();
    }

    @Override
    public void handleResult(String result, SSPayCallback callback) {
        // Codes sent to the callback: 0 for status 9000, -1 for 6001, -2 for any other or empty
        // status.
        int resCode = -2;
        String status = parseResultStatus(result);

        if (!TextUtils.isEmpty(status)) {
            if ("6001".equals(status)) {
                resCode = -1;
            } else if ("9000".equals(status)) {
                resCode = 0;
            } else {
                resCode = -2;
            }
        }

        callback.onPayResult(resCode, status);
    }

    /**
     * The catch turns any failure while parsing into "", which handleResult reports as -2.
     */
    public final String parseResultStatus(String result) {
        try {
            return getField(result,"resultStatus={", "}");
        } catch (Throwable e) {
            return "";
        }
    }

}
