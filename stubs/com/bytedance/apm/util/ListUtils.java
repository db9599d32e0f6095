// Stand-in for a list helper of the bytedance APM SDK (not served).
package com.bytedance.apm.util;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
