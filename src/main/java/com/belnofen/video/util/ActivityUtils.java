/*
 * Null-tolerant wrappers for starting and finishing activities; a null argument makes the call do
 * nothing.
 */
package com.belnofen.video.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 跳转与关闭的统一入口
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 通过 activity 启动 intent; activity 或 intent 为 null 时不做任何事。
     */
    public static void startActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 关闭 activity; 为 null 或已在关闭中时不做任何事。
     */
    public static void finishActivity(Activity activity) {
        // Checking isFinishing avoids calling finish a second time on a screen that is already
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }
}
