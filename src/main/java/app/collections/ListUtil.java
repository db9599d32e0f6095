/*
 * Wraps an array as a fixed-size List view backed by it, through Arrays.asList.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

public class ListUtil {
    public static <T> List<T> asList( T[] array) {
        return Arrays.asList(array);
    }
}
