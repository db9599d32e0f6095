/*
 * Callback that receives a boolean result together with a MobileFlowBean.
 */
package com.ss.android.flow;

public interface MobileFlowManager$OnMobileFlowCallBack {
    void onResult(boolean result, MobileFlowBean flowBean);
}
