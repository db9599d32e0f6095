/*
 * Callback contract for receiving the new network type when it changes.
 */
package com.ss.android.common.util;

import com.bytedance.common.utility.NetworkUtils;

public interface NetworkStatusSingletonMonitor$NetworkStatusClient {
    void onNetworkStatusChanged(NetworkUtils.NetworkType networkType);
}
