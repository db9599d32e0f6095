// Stand-in for the VirtualView library (com.alibaba.android:virtualview), which Maven Central does not
// serve and which tangram loads when it builds its engine. Only the members tangram calls; own code.
// The app registers no virtual-view templates, so every card renders through tangram's native cells.
package com.tmall.wireless.vaf.virtualview.core;

/** A view that shows one virtual view. */
public interface IContainer {
    ViewBase getVirtualView();
}
