/*
 * Receives a Tangram bus Event; distinct from RxJava's Subscriber despite the name.
 */
package com.mitara.common.tangram;

import com.tmall.wireless.tangram.eventbus.Event;

public interface Subscriber {
    void execute(Event event);
}
