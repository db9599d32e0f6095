// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the message that a share request
// carries, with the media object (a web page here) it wraps.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("wx.title", title);
        bundle.putString("wx.description", description);
        bundle.putByteArray("wx.thumb", thumbData);
        if (mediaObject != null) {
            mediaObject.serialize(bundle);
        }
    }

    public interface IMediaObject {
        void serialize(Bundle bundle);

        boolean checkArgs();
    }
}
