// Stand-in for a type of the umeng analytics SDK (not served): a structure that a scheme (dn)
// reads and writes.
package com.umeng.analytics.pro;

public interface cg {
}
