package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.callback.IPatchConsumer;

/**
 * Holds the consumer that CloudMessageManager attaches; its name is "patch".
 */
public class PatchMessageHandler extends AbstractMessageHandler {

    public IPatchConsumer patchConsumer;

    public void setConsumer(IPatchConsumer consumer) {
        patchConsumer = consumer;
    }

    @Override
    public String getName() {
        return "patch";
    }
}
