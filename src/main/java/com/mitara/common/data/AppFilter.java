/*
 * Predicate over an AppInfo; callers decide what a true result means.
 */
package com.mitara.common.data;

import com.mitara.common.model.AppInfo;

public interface AppFilter {
    public boolean filter(AppInfo info);
}
