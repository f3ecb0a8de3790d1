// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.api.util): not the vendor's code; keeps sign-in values in SharedPreferences.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public final class Util {
    private static final String PREFS_NAME = "tencent_weibo_sdk";

    private Util() {
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The stored value, or "" when none is stored. */
    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
