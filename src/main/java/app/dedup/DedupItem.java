/*
 * Declares an empty implementation of IDedupItem that adds no members of its own.
 */
package app.dedup;

import com.ss.android.newmedia.app.IDedupItem;

public class DedupItem implements IDedupItem {
}
