package app.wire;

import com.umeng.analytics.pro.cg;
import com.umeng.analytics.pro.dn;

/**
 * Abstract dn implementation for cg subtypes that adds no members, alongside StandardScheme.
 */
public abstract class TupleScheme<T extends cg> implements dn<T> {
}
