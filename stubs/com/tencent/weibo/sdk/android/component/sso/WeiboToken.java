// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.component.sso): not the vendor's code; the token a sign-in yields.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
    public String accessToken;
    /** Lifetime in seconds. */
    public long expiresIn;
    public String openID;
    public String omasKey;
}
