/*
 * Combines filters so an app passes only when every wrapped filter accepts it, and checking stops
 * at the first rejection.
 */
package app.filter;

import com.mitara.common.data.AppFilter;
import com.mitara.common.model.AppInfo;

import java.util.Arrays;
import java.util.List;

public class AndFilter implements AppFilter {
    public final List<AppFilter> filters;

    public AndFilter(AppFilter... filters) {
        this.filters = Arrays.asList(filters);
    }

    @Override
    public boolean filter(final AppInfo info) {
        for (AppFilter filter : this.filters) {
            if (!filter.filter(info)) {
                return false;
            }
        }
        // An empty filter list reaches here at once, so it accepts every app.
        return true;
    }
}
