/*
 * Integer codes for the default PC mode: mirror 0, TNT 1.
 */
package smartisan.api;

public interface SettingsSmt$PCMode {
        public static final int DEFAULT_PC_MODE_MIRROR = 0;

        public static final int DEFAULT_PC_MODE_TNT = 1;
    }
