// Stand-in for a class of the bytedance utility library (not served): the kinds of network a
// device is on and the compressions a request body may take, as the project's interfaces name them.
package com.bytedance.common.utility;

public class NetworkUtils {
    public enum NetworkType {
        NONE, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIFI
    }

    public enum CompressType {
        NONE, GZIP
    }
}
