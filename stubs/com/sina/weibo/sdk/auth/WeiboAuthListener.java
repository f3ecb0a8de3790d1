// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth): not the vendor's code; the sign-in result listener.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
