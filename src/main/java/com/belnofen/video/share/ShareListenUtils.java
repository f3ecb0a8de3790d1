/*
 * Wraps one replaceable ShareListen that receives the success, failure and click callbacks;
 * getShareListen returns null until one is set.
 */
package com.belnofen.video.share;

public class ShareListenUtils {

    public interface ShareListen {
        void onSuccess(String platType);

        void onFailed(String platType, String msg);

        void onClick(String platType);
    }

    private ShareListen shareListen;

    public ShareListen getShareListen() {
        return shareListen;
    }

    public void setShareListen(ShareListen shareListen) {
        this.shareListen = shareListen;
    }
}
