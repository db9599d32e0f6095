/*
 * Combines filters so an app passes when any wrapped filter accepts it, stopping at the first
 * acceptance.
 */
package app.filter;

import com.mitara.common.data.AppFilter;
import com.mitara.common.model.AppInfo;

import java.util.List;

public class OrFilter implements AppFilter {
    public final List<AppFilter> filters;

    public OrFilter(List<AppFilter> filters) {
        this.filters = filters;
    }

    @Override
    public boolean filter(final AppInfo info) {
        for (AppFilter filter : this.filters) {
            if (filter.filter(info)) {
                return true;
            }
        }
        // An empty filter list reaches here at once, so it rejects every app.
        return false;
    }
}
