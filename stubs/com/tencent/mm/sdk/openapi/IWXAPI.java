// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; the handle WXAPIFactory returns.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Records the app id sent along with later requests; true when WeChat is installed. */
    boolean registerApp(String appId);

    /** Starts the WeChat app with the request's contents; false when WeChat is missing or could not be started. */
    boolean sendReq(BaseReq req);
}
