// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso): not the vendor's code; hands sign-in to the Weibo app if installed and reads its result.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    /** Request code the Weibo app's result comes back with. */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onWeiboException(new WeiboException("Weibo app (" + WEIBO_PACKAGE + ") is not installed"));
            return;
        }
        Intent intent = pm.getLaunchIntentForPackage(WEIBO_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(WEIBO_PACKAGE);
        }
        intent.putExtra("appKey", authInfo.getAppKey());
        intent.putExtra("redirectUri", authInfo.getRedirectUrl());
        intent.putExtra("scope", authInfo.getScope());
        intent.putExtra("packagename", authInfo.getPackageName());
        this.listener = listener;
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
        } catch (ActivityNotFoundException e) {
            this.listener = null;
            listener.onWeiboException(new WeiboException("Weibo app could not be started", e));
        }
    }

    /** Call from onActivityResult; answers the pending authorize() listener. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        WeiboAuthListener l = listener;
        if (requestCode != REQUEST_CODE_SSO_AUTH || l == null) {
            return;
        }
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data != null ? data.getExtras() : null;
            l.onComplete(extras != null ? extras : new Bundle());
        } else {
            l.onCancel();
        }
    }
}
