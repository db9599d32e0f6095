/*
 * Listener notified with the new NetworkUtils network type when it changes.
 */
package com.ss.android.flow;

import com.bytedance.common.utility.NetworkUtils;

public interface MobileFlowMonitor$OnNetworkChangeListener {
    void onNetworkTypeChange(NetworkUtils.NetworkType networkType);
}
