/*
 * Stores the current page of each pager in one shared map keyed "tag=position". It returns 0 for
 * any pager that was never stored.
 */
package com.mitara.common.ui.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class ViewPagerIndexPool {
    public static final ViewPagerIndexPool INSTANCE = new ViewPagerIndexPool();

    public static ViewPagerIndexPool getInstance() {
        return INSTANCE;
    }

    public static final String TAG_SPLIT = "=";

    public HashMap<String, Integer> mIndexMaps;

    public ViewPagerIndexPool() {
        mIndexMaps = new HashMap<String, Integer>();
    }

    /**
     * Removes each entry whose key, split on "=", has at least two parts and starts with the given
     * tag. For tag "home" it drops "home=3" but keeps "homes=3".
     */
    public void clear(String tag) {
        for (Iterator<HashMap.Entry<String, Integer>> iterator = mIndexMaps.entrySet().iterator(); iterator.hasNext();) {
            HashMap.Entry<String, Integer> entry = iterator.next();
            String key = entry.getKey();
            if (key == null) continue;
            String[] string = key.split("=");
            if (string.length < 2) continue;
            if (Objects.equals(string[0], tag)) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns 0 for a null tag, or when nothing has been stored for that tag and position.
     */
    public int getCurrentPageIndex(String tag, int position) {
        int index = 0;
        if (null == tag) {
            return index;
        }
        Integer currentPage = mIndexMaps.get(tag + TAG_SPLIT + position);
        if (null != currentPage) {
            index = currentPage;
        }
        return index;
    }

    /**
     * A null tag is ignored, and a later call for the same tag and position overwrites the stored
     * page.
     */
    public void updateIndexSparseArray(String tag, int position, int currentPage) {
        if (tag == null) return;
        mIndexMaps.put(tag + TAG_SPLIT + position, currentPage);
    }

}
