// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve:
// the base of a request that IWXAPI.sendReq hands to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Whether the request carries what it needs to be sent. */
    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx.type", getType());
        bundle.putString("wx.transaction", transaction);
    }
}
