package com.bytedance.article.common.network;

/** The network client that the usage log sends through: the app's own HTTP stack. */
public class SSNetworkClient {
}
