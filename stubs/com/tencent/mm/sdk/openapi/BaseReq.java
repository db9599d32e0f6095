/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the base of every request. Own code.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
