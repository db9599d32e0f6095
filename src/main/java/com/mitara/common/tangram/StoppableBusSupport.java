package com.mitara.common.tangram;

import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;

import java.util.List;

/**
 * The engine's event bus, which a page can hold back while it is hidden: while stopped, posted
 * events are dropped.
 */
public class StoppableBusSupport extends BusSupport {
    private volatile boolean stopped;

    public void stopEvent(boolean stop) {
        stopped = stop;
    }

    @Override
    public boolean post(Event event) {
        return !stopped && super.post(event);
    }

    @Override
    public boolean post(List<Event> events) {
        return !stopped && super.post(events);
    }
}
