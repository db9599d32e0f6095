/*
 * Offers a static setFlag method whose empty body makes every call a no-op.
 */
package account.util;

public class ToggleUtils {
    public static void setFlag(boolean enable) {
    }
}
