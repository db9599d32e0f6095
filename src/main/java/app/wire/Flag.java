/*
 * Carries a public boolean that starts false and is read through isValue; it implements g_2 by
 * overriding a.
 */
package app.wire;

import com.umeng.analytics.pro.g_2;

public class Flag implements g_2 {
    public boolean value = false;

    @Override
    public void a(Object obj, boolean z) {
        throw null;
    }

    public boolean isValue() {
        return value;
    }
}
