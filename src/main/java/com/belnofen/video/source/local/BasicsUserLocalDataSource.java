/*
 * Thin wrapper that stores and reads the login token, user id and login name through the
 * BasicsParams instance for the application context, so callers never handle that context
 * themselves.
 */
package com.belnofen.video.source.local;

import android.support.annotation.NonNull;

import com.belnofen.video.VideoApplication;
import com.belnofen.video.network.BasicsParams;

public class BasicsUserLocalDataSource {

    /**
     * Package-private, so instances come from inside this package, such as
     * LocalDataSourceManager.getBasicsUserLocalDataSource(), which keeps one.
     */
    BasicsUserLocalDataSource(){
    }

    public void saveToken(@NonNull String token) {
        BasicsParams.getInstance(VideoApplication.getApplication()).saveToken(token);
    }

    public String getToken() {
        return BasicsParams.getInstance(VideoApplication.getApplication()).getToken();
    }

    public void saveUserId(@NonNull String userId) {
        BasicsParams.getInstance(VideoApplication.getApplication()).saveUserId(userId);
    }

    public String getUserId() {
        return BasicsParams.getInstance(VideoApplication.getApplication()).getUserId();
    }


    public void saveUserIdAndToken(@NonNull String userId, @NonNull String token, @NonNull String loginName) {
        BasicsParams.getInstance(VideoApplication.getApplication()).saveUserIdAndToken(userId, token, loginName);
    }

}
