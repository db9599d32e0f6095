package com.ss.android.pay;

/**
 * One payment: start runs it, and notifyResult hands the provider's answer back.
 */
public interface SSPaySession {
    void start() throws PayException;

    void notifyResult(String result);
}
