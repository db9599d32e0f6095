/*
 * Callback that fetches data from a variable list of untyped parameters.
 */
package com.mitara.common;

public interface AnimationEndCallBack {
    public void fetchData(Object... params);
}
