/*
 * Inverts a wrapped filter, accepting exactly the apps it rejects.
 */
package app.filter;

import com.mitara.common.data.AppFilter;
import com.mitara.common.model.AppInfo;

public class NotFilter implements AppFilter {
    public final AppFilter wrapped;

    public NotFilter(AppFilter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean filter(final AppInfo info) {
        // Each call asks the wrapped filter once.
        return !this.wrapped.filter(info);
    }
}
