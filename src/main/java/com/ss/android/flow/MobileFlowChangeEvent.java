/*
 * Serializable event that pairs one of three type codes (order flow, low remaining flow, changed
 * flow data) with the MobileFlowBean it concerns; both public fields are filled by the
 * constructor.
 */
package com.ss.android.flow;

import java.io.Serializable;

public class MobileFlowChangeEvent implements Serializable {
    public static final int TYPE_ORDER_FLOW = 0;
    public static final int TYPE_FLOW_REMAIN_LESS = 1;
    public static final int TYPE_CHANGE_FLOW_DATA = 2;

    public int type;
    public MobileFlowBean metaData;

    public MobileFlowChangeEvent(int type, MobileFlowBean flowBean) {
        this.type = type;
        this.metaData = flowBean;
    }

    public MobileFlowBean getMetaData() {
        return metaData;
    }

    public int getType() {
        return type;
    }

}
