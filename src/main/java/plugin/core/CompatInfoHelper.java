package plugin.core;

import plugin.reflect.FieldReader;

/**
 * The platform's default CompatibilityInfo (hidden API).
 */
public final class CompatInfoHelper {

    public static Object getDefaultCompatInfo() throws Exception {
        Class<?> clazz = Class.forName("android.content.res.CompatibilityInfo");
        return FieldReader.getField(clazz, "DEFAULT_COMPATIBILITY_INFO").get(null);
    }
}
