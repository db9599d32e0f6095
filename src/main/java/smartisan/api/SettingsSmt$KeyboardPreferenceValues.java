/*
 * Integer codes for a keyboard layout preference: Windows 0, Mac 1.
 */
package smartisan.api;

public interface SettingsSmt$KeyboardPreferenceValues {
        public static final int KEYBOARD_PREFERENCE_WINDOWS = 0;

        public static final int KEYBOARD_PREFERENCE_MAC = 1;
    }
