/*
 * Null-tolerant collection helpers: isEmpty treats null like an empty collection, and
 * addAllNonEmpty does nothing when the target is null or the source is empty.
 */
package app.util;

import java.util.Collection;

public class CollectionUtils {
	
	public static boolean isEmpty(final Collection c) {
		return c == null || c.isEmpty();
	}
	
	public static void addAllNonEmpty(Collection c, Collection other) {
		if (c == null || isEmpty(other)) return;
		c.addAll(other);
	}
	
}
