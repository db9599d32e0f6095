package app.common;

import com.bytedance.article.common.network.SSNetworkClient;

/** The network client that the logging code uses unless it is given another. */
public class NetClientHolder {
    public static volatile SSNetworkClient defaultClient;

    public static void setDefault(SSNetworkClient client) {
        defaultClient = client;
    }
}
