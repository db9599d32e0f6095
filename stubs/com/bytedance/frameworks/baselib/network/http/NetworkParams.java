/*
 * Stand-in for the network parameters of ByteDance's network library, which can't be had here.
 * Only the member the app calls: the user agent that requests send.
 */
package com.bytedance.frameworks.baselib.network.http;

public class NetworkParams {
    /** The user agent string: the platform's own http.agent. */
    public static String l() {
        return System.getProperty("http.agent");
    }
}
