package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.callback.IABTestConsumer;

/**
 * Holds the consumer that CloudMessageManager attaches; its name is "abtest".
 */
public class AbTestMessageHandler extends AbstractMessageHandler {

    public IABTestConsumer abTestConsumer;

    /**
     * Called from CloudMessageManager, which never passes null.
     */
    public void setConsumer(IABTestConsumer consumer) {
        abTestConsumer = consumer;
    }

    @Override
    public String getName() {
        return "abtest";
    }
}
