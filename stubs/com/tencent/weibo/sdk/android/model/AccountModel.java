// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.model): not the vendor's code; the signed-in account a WeiboAPI posts as.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
    private final String accessToken;

    public AccountModel(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
