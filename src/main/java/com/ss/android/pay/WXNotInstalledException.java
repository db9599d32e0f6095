package com.ss.android.pay;

/**
 * A WeChat payment was asked for, but the WeChat app is not there.
 */
public class WXNotInstalledException extends Exception {
}
