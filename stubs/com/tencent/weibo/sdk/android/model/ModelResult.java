// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.model): not the vendor's code; the outcome of a WeiboAPI call.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
    private final boolean success;
    private final Object obj;
    private final String errorMessage;

    public ModelResult(boolean success, Object obj, String errorMessage) {
        this.success = success;
        this.obj = obj;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The response body, or null when no response arrived. */
    public Object getObj() {
        return obj;
    }

    public String getError_message() {
        return errorMessage;
    }
}
