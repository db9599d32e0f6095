/*
 * Integer codes for voice water drop visibility: hidden 0, shown 1.
 */
package smartisan.api;

public interface SettingsSmt$VoiceWaterDropValue {
        public static final int DROP_HIDE = 0;

        public static final int DROP_SHOW = 1;
    }
