/*
 * Supplies a network type in place of the one otherwise detected.
 */
package com.ss.android.common.util;

import com.bytedance.common.utility.NetworkUtils;

public interface NetworkUtils$NetworkTypeInterceptor {
    NetworkUtils.NetworkType getNetworkType();
}
