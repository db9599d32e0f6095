/*
 * Holds two shared, stateless filters: one accepts apps whose type is 1, and the other accepts
 * apps whose source is one of six listed values.
 */
package app.filter;

import com.mitara.common.data.AppFilter;
import com.mitara.common.model.AppInfo;

public class AppFilters {
    public static final AppFilter appTypeFilter = new AppFilter() {
        @Override
        public boolean filter(AppInfo info) {
            return 1 == info.mAppType;
        }
    };

    public static final AppFilter sourceFilter = new AppFilter() {
        @Override
        public boolean filter(AppInfo info) {
            // Null info or a null source is rejected here, because switching on a null string
            // would throw.
            if (info == null || info.appSource == null) {
                return false;
            }
            boolean ret = false;
            // Any source not listed leaves ret false.
            switch (info.appSource) {
                case "sys_app_default":
                case "sys_app_force":
                case "sys_app_silence":
                case "sys_app_silence_mobile":
                case "launcher":
                case "gms":
                    ret = true;
                    break;
            }

            return ret;
        }
    };

    /**
     * These getters return the same instances as the public fields.
     */
    public static AppFilter getAppTypeFilter() {
        return appTypeFilter;
    }

    public static AppFilter getSourceFilter() {
        return sourceFilter;
    }
}
