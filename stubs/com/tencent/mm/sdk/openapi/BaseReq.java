// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; common base of the requests IWXAPI.sendReq hands to WeChat.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    /** Writes this request's contents into the extras handed to the WeChat app. */
    abstract void toBundle(Bundle out);
}
