// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.net): not the vendor's code; the parameters of one API request, in insertion order.
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The app key is not sent: OAuth2 calls identify the app by the access token. */
    public WeiboParameters(String appKey) {
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** A bitmap is sent as a file part, which makes a POST multipart/form-data. */
    public void put(String key, Bitmap value) {
        values.put(key, value);
    }

    Map<String, Object> values() {
        return values;
    }
}
