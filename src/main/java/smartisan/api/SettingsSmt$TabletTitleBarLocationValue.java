/*
 * Integer codes placing the tablet title bar: top 0, bottom 1.
 */
package smartisan.api;

public interface SettingsSmt$TabletTitleBarLocationValue {
        public static final int STYLE_TOP = 0;

        public static final int STYLE_BOTTOM = 1;
    }
