package base.common;

/**
 * String checks shared by the app's views and requests.
 */
public class StringUtils {
    /** True for null or a zero-length string. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
