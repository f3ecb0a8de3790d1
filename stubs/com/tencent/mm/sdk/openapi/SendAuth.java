// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; the sign-in request.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        void toBundle(Bundle out) {
            out.putString("wx_request", "auth");
            out.putString("wx_auth_scope", scope);
            out.putString("wx_auth_state", state);
        }
    }
}
