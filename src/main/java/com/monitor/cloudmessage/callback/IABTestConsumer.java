package com.monitor.cloudmessage.callback;

/**
 * Consumer that the "abtest" command's handler holds; CloudMessageManager attaches it.
 */
public interface IABTestConsumer extends IConsumerResultCallback {
}
