package lib.base.framework.plugin.util;

/**
 * A value made by create() on the first get() and kept.
 */
public abstract class Singleton<T> {
    public T instance;

    public abstract T create();

    public final T get() {
        synchronized (this) {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }
}
