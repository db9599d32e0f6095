// Stand-in for a type of the umeng analytics SDK (not served): a callback taking a value and a
// flag, which app.wire.Flag implements.
package com.umeng.analytics.pro;

public interface g_2 {
    void a(Object obj, boolean z);
}
