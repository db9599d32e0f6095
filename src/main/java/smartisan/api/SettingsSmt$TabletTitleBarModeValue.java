/*
 * Integer codes for the tablet title bar mode: automatic 0, manual 1.
 */
package smartisan.api;

public interface SettingsSmt$TabletTitleBarModeValue {
        public static final int MODE_AUTO = 0;

        public static final int MODE_MANUAL = 1;
    }
