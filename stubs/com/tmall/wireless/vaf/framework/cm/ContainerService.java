// Stand-in for the VirtualView library (com.alibaba.android:virtualview), which Maven Central does not
// serve and which tangram loads when it builds its engine. Only the members tangram calls; own code.
// The app registers no virtual-view templates, so every card renders through tangram's native cells.
package com.tmall.wireless.vaf.framework.cm;

import android.view.View;
import android.widget.FrameLayout;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/** Makes the container view in which a virtual view of a type is shown. */
public class ContainerService {
    private final VafContext vafContext;

    public ContainerService(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public View getContainer(String type, boolean flag) {
        return new Container(vafContext, new ViewBase());
    }

    static class Container extends FrameLayout implements IContainer {
        private final ViewBase virtualView;

        Container(VafContext vafContext, ViewBase virtualView) {
            super(vafContext.getContext());
            this.virtualView = virtualView;
        }

        @Override
        public ViewBase getVirtualView() {
            return virtualView;
        }
    }
}
