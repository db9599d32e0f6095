/*
 * Holds the item type ids whose views take part in the Tangram event bus. Cells call register and
 * unregister with their type, and only for listed types is the view cast to BusRegister and handed
 * the BusSupport service.
 */
package app.tangram.service;

import com.mitara.common.tangram.BusRegister;
import com.tmall.wireless.tangram.core.service.ServiceManager;
import com.tmall.wireless.tangram.eventbus.BusSupport;

import java.util.ArrayList;
import java.util.List;

public class BusRegistry {

    public List<Integer> ids = new ArrayList<>();

    public void addIds(List<Integer> typeIds){
        // Null or empty lists are ignored; duplicates are kept but do not change isEnabled.
        if(typeIds != null && typeIds.size() > 0){
            ids.addAll(typeIds);
        }
    }

    public <V> void unregister(int type, V view, ServiceManager serviceManager){
        if(isEnabled(type)){
            ((BusRegister)view).unRegister(serviceManager.getService(BusSupport.class));
        }
    }

    public final boolean isEnabled(int type){
        return ids.contains(type);
    }

    public <V> void register(int type, V view, ServiceManager serviceManager) {
        if(isEnabled(type)){
            ((BusRegister)view).register(serviceManager.getService(BusSupport.class));
        }
    }
}
