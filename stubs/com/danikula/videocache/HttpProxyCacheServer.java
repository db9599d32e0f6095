// Stand-in for the danikula videocache library, which no registry serves here: the app only
// creates the proxy and shuts it down, so this holds no proxy of its own.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public void shutdown() {
    }
}
