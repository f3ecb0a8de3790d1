// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; the message a share request carries.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
    /** What the message carries (a web page, an image). */
    public interface IMediaObject {
        void toBundle(Bundle out);
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    void toBundle(Bundle out) {
        out.putString("wx_title", title);
        out.putString("wx_description", description);
        out.putByteArray("wx_thumb_data", thumbData);
        if (mediaObject != null) {
            mediaObject.toBundle(out);
        }
    }
}
