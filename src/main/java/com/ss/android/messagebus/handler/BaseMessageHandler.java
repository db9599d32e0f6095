/*
 * Delivers a posted message object to a single Subscription2.
 */
package com.ss.android.messagebus.handler;

import app.messagebus.Subscription2;

public interface BaseMessageHandler {
    void handleMessage(Subscription2 subscription, Object msg);
}
