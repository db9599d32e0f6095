/*
 * Context wrapper that delegates to the given base Context through ContextWrapper.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;

/**
 * Fragment的Context包装
 */
public class FragmentContext extends ContextWrapper {

    public FragmentContext(final Context base, final Fragment fragment) {
        super(base);
    }

}
