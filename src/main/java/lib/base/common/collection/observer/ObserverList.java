package lib.base.common.collection.observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Observers in the order they were added, each once, held weakly: an observer nobody else keeps
 * drops out by itself. Iterating works on a snapshot, so an observer may remove itself while
 * being told.
 */
public class ObserverList<T> implements Iterable<T> {
    public final List<WeakReference<T>> observers = new ArrayList<>();

    public synchronized boolean add(T observer) {
        if (observer == null || snapshot().contains(observer)) {
            return false;
        }
        return observers.add(new WeakReference<>(observer));
    }

    public synchronized boolean remove(T observer) {
        for (Iterator<WeakReference<T>> it = observers.iterator(); it.hasNext(); ) {
            if (it.next().get() == observer) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized int size() {
        return snapshot().size();
    }

    public synchronized boolean isEmpty() {
        return size() == 0;
    }

    public synchronized void clear() {
        observers.clear();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return snapshot().iterator();
    }

    /** The observers still alive; the references of the others are dropped. */
    public final List<T> snapshot() {
        List<T> alive = new ArrayList<>();
        for (Iterator<WeakReference<T>> it = observers.iterator(); it.hasNext(); ) {
            T observer = it.next().get();
            if (observer == null) {
                it.remove();
            } else {
                alive.add(observer);
            }
        }
        return alive;
    }
}
