package com.ss.android.pay;

/**
 * Receives the outcome of a payment: 0 paid, -1 cancelled, -2 failed, with the raw status.
 */
public interface SSPayCallback {
    void onPayResult(int resultCode, String result);
}
