// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a web page to share, by its address.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("wx.webpage_url", webpageUrl);
    }

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && webpageUrl.length() > 0;
    }
}
