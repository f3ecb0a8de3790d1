// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.exception): not the vendor's code; the failure handed to Weibo listeners.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
