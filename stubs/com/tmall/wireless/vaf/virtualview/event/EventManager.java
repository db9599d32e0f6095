// Stand-in for the VirtualView library (com.alibaba.android:virtualview), which Maven Central does not
// serve and which tangram loads when it builds its engine. Only the members tangram calls; own code.
// The app registers no virtual-view templates, so every card renders through tangram's native cells.
package com.tmall.wireless.vaf.virtualview.event;

/** Hands the events of virtual views to their processors; the app registers none. */
public class EventManager {

    /** True when a processor handled it: never, with none registered. */
    public boolean emitEvent(int type, EventData data) {
        return false;
    }
}
