// Stand-in for a type of the umeng analytics SDK (not served): a scheme for one kind of structure
// (cg); app.wire.StandardScheme is its base.
package com.umeng.analytics.pro;

public interface dn<T extends cg> {
}
