package com.monitor.cloudmessage.callback;

/**
 * Consumer that the "patch" command's handler holds; CloudMessageManager attaches it.
 */
public interface IPatchConsumer extends IConsumerResultCallback {
}
