// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.component): not the vendor's code; the web sign-in screen.
// No web sign-in is offered here: the screen answers onAuthFailed() to the registered listener and closes.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

public class Authorize extends Activity {
    public interface OnWeiBoAuthListen {
        void onAuthSuccess(String accessToken);

        void onAuthFailed();
    }

    private static OnWeiBoAuthListen authListen;

    public static void setOnWeiBoAuthListen(OnWeiBoAuthListen listen) {
        authListen = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnWeiBoAuthListen l = authListen;
        if (l != null) {
            l.onAuthFailed();
        }
        finish();
    }
}
