// Stand-in for the VirtualView library (com.alibaba.android:virtualview), which Maven Central does not
// serve and which tangram loads when it builds its engine. Only the members tangram calls; own code.
// The app registers no virtual-view templates, so every card renders through tangram's native cells.
package com.tmall.wireless.vaf.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Keeps the compiled templates handed to it, by type name, each with its version. */
public class ViewManager {
    private final Map<String, byte[]> templates = new HashMap<String, byte[]>();
    private final Map<String, Integer> versions = new HashMap<String, Integer>();

    public boolean init(Context context) {
        return context != null;
    }

    /** A buffer without a type name is kept under its own hash; returns how many templates are held. */
    public int loadBinBufferSync(byte[] buffer) {
        loadBinBufferAsync(String.valueOf(java.util.Arrays.hashCode(buffer)), buffer);
        return templates.size();
    }

    public void loadBinBufferAsync(String type, byte[] buffer) {
        if (type == null || buffer == null) {
            return;
        }
        templates.put(type, buffer);
        Integer old = versions.get(type);
        versions.put(type, old == null ? 1 : old + 1);
    }

    /** 0 for a type with no template: tangram then uses its native cell for it. */
    public int getViewVersion(String type) {
        Integer version = versions.get(type);
        return version == null ? 0 : version;
    }

    void clear() {
        templates.clear();
        versions.clear();
    }
}
