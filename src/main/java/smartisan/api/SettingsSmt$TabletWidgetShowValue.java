/*
 * Integer codes for tablet widget visibility: hidden 0, shown 1.
 */
package smartisan.api;

public interface SettingsSmt$TabletWidgetShowValue {
        public static final int STATUS_HIDE = 0;

        public static final int STATUS_SHOW = 1;
    }
