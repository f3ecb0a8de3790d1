/*
 * Gets a Weibo access token, reusing a stored one when possible. getSinaWBToken reads the token
 * kept in SharedPreferences; if its session is valid, the caller's listener gets it at once.
 * Otherwise the SDK's SSO flow runs and AuthListener receives the result, saving a valid token
 * before passing it on. The SsoHandler returned by getSsoHandler must be given the host Activity's
 * result for that flow to finish.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belnofen.video.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaTokenKeepUtil {
    public static final String REDIRECT_URL = "http://www.sharehost.example/";//自定义跳转url
    /**
     * Comma-separated permissions requested through AuthInfo.
     */
    public static final String SCOPE = "email,direct_messages_read," + "direct_messages_write," + "friendships_groups_read," + "friendships_groups_write,"
            + "statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    private SinaAuthListener sinaAuthListener;

    /**
     * The context must be an Activity, since SsoHandler is built with it cast; other contexts
     * throw ClassCastException.
     */
    public SinaTokenKeepUtil(Context context, String appKey) {
        mAuthInfo = new AuthInfo(context, appKey, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler((Activity) context, mAuthInfo);
    }

    /**
     * Stores uid, token and expiry time under the keys below and commits synchronously; a null
     * context or token writes nothing. readAccessToken reads the same keys back.
     */
    private void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (null == context || null == token) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        editor.commit();
    }

    /**
     * When the stored token is still valid, the listener is called directly on the calling thread.
     * Otherwise AuthListener calls it later, with success or error.
     */
    public void getSinaWBToken(Context context, SinaAuthListener sinaAuthListener) {
        this.sinaAuthListener = sinaAuthListener;
        Oauth2AccessToken mAccessToken = readAccessToken(context);
        if (!mAccessToken.isSessionValid()) {
            mSsoHandler.authorize(new AuthListener(context, sinaAuthListener));
        } else {
            this.sinaAuthListener.onSuccess(mAccessToken);
        }
    }

    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    private static final String PREFERENCES_NAME = "com_weibo_sdk_token";
    private static final String KEY_UID = "sina_weibo_uid";
    private static final String KEY_ACCESS_TOKEN = "sina_weibo_access_token";
    private static final String KEY_EXPIRES_IN = "sina_weibo_expires_in";

    /**
     * Builds a token from the stored values and falls back to the given defaults when nothing was
     * saved, so a non-null context always yields a token object.
     */
    protected Oauth2AccessToken readAccessToken(Context context) {
        if (null == context) {
            return null;
        }

        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    /**
     * 微博授权结果回调。
     */
    public interface SinaAuthListener {

        public void onSuccess(Oauth2AccessToken mAccessToken);

        public void onError();
    }

    class AuthListener implements WeiboAuthListener {
        private Context mContext;
        private SinaAuthListener sinaAuthListener;

        public AuthListener(Context context, SinaAuthListener sinaAuthListener) {
            mContext = context;
            this.sinaAuthListener = sinaAuthListener;
        }

        @Override
        public void onComplete(Bundle values) {
            Log.e("", "onComplete");
            // 从 Bundle 中解析 Token
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            // Only a token that passes the session check is saved and reported as success.
            if (token.isSessionValid()) {// 验证access_token
                // 保存 Token 到 SharedPreferences
                writeAccessToken(mContext, token);
                Toast.makeText(mContext, mContext.getString(R.string.authorize_success), Toast.LENGTH_SHORT).show();
                sinaAuthListener.onSuccess(token);
            } else {
                // An invalid token is reported as failure, and the returned code, if the Bundle
                // has one, is appended to the toast text.
                String code = values.getString("code");
                String message = mContext.getString(R.string.authorize_fail);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                sinaAuthListener.onError();
            }
        }

        @Override
        public void onCancel() {
            Log.e("", "onCancel");
            Toast.makeText(mContext, mContext.getString(R.string.authorize_cancel), Toast.LENGTH_SHORT).show();
            sinaAuthListener.onError();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.e("", "onWeiboException");
            Toast.makeText(mContext, "Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            sinaAuthListener.onError();
        }
    }
}
