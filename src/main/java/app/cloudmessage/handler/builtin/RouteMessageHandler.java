package app.cloudmessage.handler.builtin;

import app.cloudmessage.handler.AbstractMessageHandler;

import com.monitor.cloudmessage.callback.IRouteConsumer;

/**
 * Holds the consumer that CloudMessageManager attaches; its name is "route".
 */
public class RouteMessageHandler extends AbstractMessageHandler {

    public IRouteConsumer routeConsumer = null;

    public void setConsumer(IRouteConsumer consumer) {
        this.routeConsumer = consumer;
    }

    @Override
    public String getName() {
        return "route";
    }
}
