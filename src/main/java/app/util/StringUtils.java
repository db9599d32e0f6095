package app.util;

/**
 * String checks shared by the app's code.
 */
public class StringUtils {
    // true for null and ""
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
