// Stand-in for the VirtualView library (com.alibaba.android:virtualview), which Maven Central does not
// serve and which tangram loads when it builds its engine. Only the members tangram calls; own code.
// The app registers no virtual-view templates, so every card renders through tangram's native cells.
package com.tmall.wireless.vaf.virtualview.core;

/** A virtual view of one template type and the data bound to it. */
public class ViewBase {
    private final String type;
    private Object data;

    public ViewBase(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setVData(Object data) {
        this.data = data;
    }

    public Object getVData() {
        return data;
    }

    /** A plain container reports no exposure events. */
    public boolean supportExposure() {
        return false;
    }

    public void reset() {
        data = null;
    }
}
