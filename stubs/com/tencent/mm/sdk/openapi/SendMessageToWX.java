// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; the share request.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        void toBundle(Bundle out) {
            out.putString("wx_request", "send_message");
            out.putInt("wx_scene", scene);
            if (message != null) {
                message.toBundle(out);
            }
        }
    }
}
