/*
 * Shared instance reached through getInstance, which delegates to the nested holder, so it is
 * created when SettingsHolder is first initialized. The constructor stays public, and getSize
 * always returns 8.
 */
package app.wire;

public class Settings2 {
    public int getSize() {
        return 8;
    }

    public static class SettingsHolder {
        public static final Settings2 INSTANCE = new Settings2();

        public static Settings2 getInstance() {
            return INSTANCE;
        }
    }

    public static Settings2 getInstance() {
        return Settings2.SettingsHolder.getInstance();
    }

    public Settings2() {
    }
}
