/*
 * Abstract dn implementation for cg subtypes that adds no members; AbstractProtocol.getSchemeClass
 * returns it by default.
 */
package app.wire;

import com.umeng.analytics.pro.cg;
import com.umeng.analytics.pro.dn;

public abstract class StandardScheme<T extends cg> implements dn<T> {
}
