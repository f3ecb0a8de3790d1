/*
 * Runs Tencent Weibo authorization and reports the token to a caller's listener. auth registers
 * this object with both the SSO helper and the Authorize activity, then starts SSO. A passed SSO
 * result is stored and reported, while a missing or mismatched client opens the Authorize
 * activity, which has this object set as its listener.
 */
package com.belnofen.video.share;

import android.content.Context;
import android.content.Intent;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

public class TencentAuthUtils implements OnAuthListener, Authorize.OnWeiBoAuthListen {

    private Context context;
    private String APP_KEY, REDIRECT_URI;
    private TencentWeiboAuthListen authListen;

    public TencentAuthUtils(Context context, String appKey, String redirectUri, TencentWeiboAuthListen authListen) {
        this.context = context;
        APP_KEY = appKey;
        REDIRECT_URI = redirectUri;
        this.authListen = authListen;
    }

    public void auth() {
        Authorize.setOnWeiBoAuthListen(this);
        // APP_KEY must be numeric, since Long.valueOf throws NumberFormatException otherwise,
        // before authorization starts.
        AuthHelper.register(context, Long.valueOf(APP_KEY), REDIRECT_URI, this);
        AuthHelper.auth(context, "");
    }

    @Override
    public void onAuthFail(int errorCode, String errorMessage) {
        authListen.onError();
        AuthHelper.unregister(context);
    }

    @Override
    public void onAuthFailed() {
        authListen.onError();
    }

    @Override
    public void onAuthPassed(String name, WeiboToken token) {
        // Stores the token fields under fixed keys through the SDK's Util. The name fills both
        // NAME and NICK, the refresh token is stored empty, and the authorize time is in whole
        // seconds.
        Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
        Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
        Util.saveSharePersistent(context, "OPEN_ID", token.openID);
        Util.saveSharePersistent(context, "OPEN_KEY", token.omasKey);
        Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
        Util.saveSharePersistent(context, "NAME", name);
        Util.saveSharePersistent(context, "NICK", name);
        Util.saveSharePersistent(context, "CLIENT_ID", APP_KEY);
        Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
        authListen.onSuccess(token.accessToken);
        AuthHelper.unregister(context);
    }

    @Override
    public void onAuthSuccess(String accessToken) {
        authListen.onSuccess(accessToken);
    }

    @Override
    public void onWeiBoNotInstalled() {
        // Both fallbacks unregister SSO and open the Authorize activity, but only the
        // version-mismatch case passes the app key and redirect URI as extras.
        AuthHelper.unregister(context);
        Intent i = new Intent(context, Authorize.class);
        context.startActivity(i);
    }

    @Override
    public void onWeiboVersionMisMatch() {
        AuthHelper.unregister(context);
        Intent i = new Intent(context, Authorize.class);
        i.putExtra("APP_KEY", APP_KEY);
        i.putExtra("REDIRECT_URI", REDIRECT_URI);
        context.startActivity(i);
    }


    public interface TencentWeiboAuthListen {

        public void onSuccess(String accessToken);

        public void onError();
    }
}
