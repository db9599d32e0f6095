package com.ss.android.pay;

/**
 * A payment that could not start; the string resource id tells why.
 */
public class PayException extends Exception {

    public final int messageResId;

    public PayException(int messageResId) {
        this.messageResId = messageResId;
    }

    public int getMessageResId() {
        return messageResId;
    }
}
