// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.component.sso): not the vendor's code; the sign-in result listener.
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {
    void onAuthFail(int errorCode, String errorMessage);

    void onAuthPassed(String name, WeiboToken token);

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();
}
