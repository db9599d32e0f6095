package com.monitor.cloudmessage.callback;

/**
 * Consumer that the "template" command's handler holds; CloudMessageManager attaches it.
 */
public interface ITemplateConsumer extends IConsumerResultCallback {
}
