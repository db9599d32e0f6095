// Stand-in for the VirtualView library (com.alibaba.android:virtualview), which Maven Central does not
// serve and which tangram loads when it builds its engine. Only the members tangram calls; own code.
// The app registers no virtual-view templates, so every card renders through tangram's native cells.
package com.tmall.wireless.vaf.virtualview.core;

/** A virtual view; with no template loaded it has nothing to draw the data bound to it with. */
public class ViewBase {

    public void setVData(Object data) {
    }

    /** A plain container reports no exposure events. */
    public boolean supportExposure() {
        return false;
    }

    public void reset() {
    }
}
