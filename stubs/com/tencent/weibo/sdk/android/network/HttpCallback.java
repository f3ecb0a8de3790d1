// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.network): not the vendor's code; the answer to a WeiboAPI call.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
    /** Called on the main thread with a ModelResult. */
    void onResult(Object result);
}
