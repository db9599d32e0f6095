package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.callback.ITemplateConsumer;

/**
 * Holds the consumer that CloudMessageManager attaches; its name is "template".
 */
public class TemplateMessageHandler extends AbstractMessageHandler {

    public ITemplateConsumer templateConsumer = null;

    public void setConsumer(ITemplateConsumer consumer) {
        this.templateConsumer = consumer;
    }

    @Override
    public String getName() {
        return "template";
    }
}
