/*
 * Lets a component subscribe to and unsubscribe from a Tangram BusSupport.
 */
package com.mitara.common.tangram;

import com.tmall.wireless.tangram.eventbus.BusSupport;

public interface BusRegister {
    void register(BusSupport busSupport);
    void unRegister(BusSupport busSupport);
}
