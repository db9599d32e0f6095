// Stand-in for the VirtualView library (com.alibaba.android:virtualview), which Maven Central does not
// serve and which tangram loads when it builds its engine. Only the members tangram calls; own code.
// The app registers no virtual-view templates, so every card renders through tangram's native cells.
package com.tmall.wireless.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands the events of virtual views to the processors registered for their type. */
public class EventManager {
    public interface IEventProcessor {
        boolean process(EventData data);
    }

    private final Map<Integer, List<IEventProcessor>> processors = new HashMap<Integer, List<IEventProcessor>>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<IEventProcessor>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    /** True when a processor handled it. */
    public boolean emitEvent(int type, EventData data) {
        boolean handled = false;
        List<IEventProcessor> list = processors.get(type);
        if (list != null) {
            for (IEventProcessor processor : list) {
                handled |= processor.process(data);
            }
        }
        return handled;
    }

    public void clear() {
        processors.clear();
    }
}
