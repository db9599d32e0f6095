/*
 * Helpers for screen records: fill a map from alternating key and value strings, and make random
 * UUID ids.
 */
package app.screen.event;

import java.util.Map;
import java.util.UUID;

public class ScreenUtils {

    public static void putPairs(Map<String, String> map, String... pairs) {
        if (map == null) {
            return;
        }
        if (pairs == null || pairs.length <= 0 || pairs.length % 2 != 0) {
            return;
        }
        // i advances once in the loop header and once through ++i. For example, ("a","1","b","2")
        // puts a=1 and then b=2.
        for (int i = 0, l = pairs.length; i + 2 <= l; i++) {
            String key = pairs[i];
            String value = pairs[++i];
            map.put(key, value);
        }
    }


    public static String randomId() {
        return UUID.randomUUID().toString();
    }

}
