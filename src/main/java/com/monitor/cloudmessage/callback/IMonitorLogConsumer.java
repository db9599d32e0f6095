package com.monitor.cloudmessage.callback;

/**
 * Consumer that the "monitor_log" command's handler holds; CloudMessageManager attaches it.
 */
public interface IMonitorLogConsumer extends IConsumerResultCallback {
}
