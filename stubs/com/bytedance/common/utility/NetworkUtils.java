// Stand-in for a class of the bytedance utility library (not served): the types of the kinds of
// network a device is on and of the compressions a request body may take, which the project's
// interfaces name; no value of them is named here.
package com.bytedance.common.utility;

public class NetworkUtils {
    public enum NetworkType {
    }

    public enum CompressType {
    }
}
