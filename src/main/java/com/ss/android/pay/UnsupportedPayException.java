package com.ss.android.pay;

/**
 * The order names a way of paying that no session handles.
 */
public class UnsupportedPayException extends Exception {
}
