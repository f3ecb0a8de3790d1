// Stand-in for the QQ open SDK (com.tencent.tauth): not the vendor's code; hands the share to the QQ app if installed.
// The QQ app's answer is expected as a broadcast ACTION_SHARE_RESULT (the action is passed to it as the extra "RESULT_ACTION")
// carrying RESULT "complete", "cancel" or "error" (with ERROR_CODE / ERROR_MESSAGE / ERROR_DETAIL); it reaches the listener of
// the latest share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_NOT_INSTALLED = -1;
    private static final int ERROR_START_FAILED = -2;
    public static final String ACTION_SHARE_RESULT = "com.tencent.tauth.SHARE_RESULT";

    private static BroadcastReceiver pending;
    private static Context pendingContext;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone");
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String target) {
        if (!isInstalled(activity)) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed",
                    "package " + QQ_PACKAGE + " was not found"));
            return;
        }
        Bundle extras = params != null ? params : new Bundle();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtras(extras);
        intent.putExtra("appId", appId);
        intent.putExtra("shareTarget", target);
        intent.putExtra("RESULT_ACTION", ACTION_SHARE_RESULT);
        String text = join(extras.getString("title"), extras.getString("summary"), extras.getString("targetUrl"));
        if (!text.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        awaitAnswer(activity, listener, extras);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            stopWaiting();
            listener.onError(new UiError(ERROR_START_FAILED, "QQ could not be started", String.valueOf(e.getMessage())));
        }
    }

    /** Waits (one answer, latest share only) for the QQ app's result broadcast. */
    private static void awaitAnswer(Context context, final IUiListener listener, final Bundle sent) {
        stopWaiting();
        pending = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent answer) {
                stopWaiting();
                String result = answer.getStringExtra("RESULT");
                if ("complete".equals(result)) {
                    listener.onComplete(sent);
                } else if ("cancel".equals(result)) {
                    listener.onCancel();
                } else {
                    listener.onError(new UiError(answer.getIntExtra("ERROR_CODE", -3),
                            String.valueOf(answer.getStringExtra("ERROR_MESSAGE")), answer.getStringExtra("ERROR_DETAIL")));
                }
            }
        };
        pendingContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESULT);
        if (Build.VERSION.SDK_INT >= 33) {
            pendingContext.registerReceiver(pending, filter, Context.RECEIVER_EXPORTED);
        } else {
            pendingContext.registerReceiver(pending, filter);
        }
    }

    private static void stopWaiting() {
        if (pending != null) {
            try {
                pendingContext.unregisterReceiver(pending);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            pending = null;
            pendingContext = null;
        }
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!TextUtils.isEmpty(p)) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(p);
            }
        }
        return sb.toString();
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
