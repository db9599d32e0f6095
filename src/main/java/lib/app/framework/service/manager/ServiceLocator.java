package lib.app.framework.service.manager;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the implementation of a service interface that the app declares (in
 * META-INF/services/&lt;interface name&gt;); null when none is declared.
 */
public final class ServiceLocator {

    public static <T> T getService(Class<T> service) {
        try {
            Iterator<T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
            return it.hasNext() ? it.next() : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
