// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; a web page to share.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void toBundle(Bundle out) {
        out.putString("wx_media_type", "webpage");
        out.putString("wx_webpage_url", webpageUrl);
    }
}
