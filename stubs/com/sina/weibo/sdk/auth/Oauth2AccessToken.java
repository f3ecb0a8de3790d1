// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth): not the vendor's code; an access token with its expiry time.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    /** Absolute expiry, in milliseconds since the epoch. */
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** Reads "uid", "access_token" and "expires_in" (seconds from now). */
    @SuppressWarnings("deprecation")
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        if (values == null) {
            return t;
        }
        t.setUid(values.getString("uid", ""));
        t.setToken(values.getString("access_token", ""));
        Object expiresIn = values.get("expires_in");
        if (expiresIn != null) {
            try {
                long seconds = Long.parseLong(expiresIn.toString().trim());
                t.setExpiresTime(System.currentTimeMillis() + seconds * 1000L);
            } catch (NumberFormatException ignored) {
                // no usable expiry: the token stays expired
            }
        }
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
