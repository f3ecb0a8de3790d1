// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; an image to share, copied to bytes at once.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.platformtools.Util;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    /** Copies the bitmap now, so the caller may recycle it afterwards. */
    public WXImageObject(Bitmap bmp) {
        imageData = (bmp == null || bmp.isRecycled()) ? null : Util.bmpToByteArray(bmp, false);
    }

    @Override
    public void toBundle(Bundle out) {
        out.putString("wx_media_type", "image");
        out.putByteArray("wx_image_data", imageData);
    }
}
