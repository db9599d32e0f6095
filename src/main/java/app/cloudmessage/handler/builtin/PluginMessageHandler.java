package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.callback.IPluginConsumer;

/**
 * Holds the consumer that CloudMessageManager attaches; its name is "plugin".
 */
public class PluginMessageHandler extends AbstractMessageHandler {

    public IPluginConsumer pluginConsumer;

    public void setConsumer(IPluginConsumer consumer) {
        pluginConsumer = consumer;
    }

    @Override
    public String getName() {
        return "plugin";
    }
}
