package com.monitor.cloudmessage.callback;

/**
 * Consumer that the "route" command's handler holds; CloudMessageManager attaches it.
 */
public interface IRouteConsumer extends IConsumerResultCallback {
}
