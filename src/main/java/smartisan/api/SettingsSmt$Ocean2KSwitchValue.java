/*
 * Integer codes for a two-state switch: unchecked 0, checked 1.
 */
package smartisan.api;

public interface SettingsSmt$Ocean2KSwitchValue {
        public static final int STATUS_UNCHECKED = 0;

        public static final int STATUS_CHECKED = 1;
    }
