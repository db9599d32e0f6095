package com.monitor.cloudmessage.callback;

/**
 * Consumer that the "plugin" command's handler holds; CloudMessageManager attaches it.
 */
public interface IPluginConsumer extends IConsumerResultCallback {
}
