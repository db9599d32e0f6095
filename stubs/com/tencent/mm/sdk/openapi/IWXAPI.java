/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which Maven Central doesn't serve: the
 * members that the app calls. Own code.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();

    /** Hands a request to the WeChat app; false when it isn't taken. */
    boolean sendReq(BaseReq req);
}
