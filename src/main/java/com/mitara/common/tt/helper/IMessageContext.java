/*
 * Lets callers read an app's version, version code, aid, channel and names.
 */
package com.mitara.common.tt.helper;

public interface IMessageContext {
    String getVersion();
    int getVersionCode();
    int getAid();
    String getTweakedChannel();
    String getAppName();
    String getSSAppName();
}
