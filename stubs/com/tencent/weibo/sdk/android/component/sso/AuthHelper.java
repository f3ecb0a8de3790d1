// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.component.sso): not the vendor's code; hands sign-in to the
// Tencent Weibo app if installed. The app's answer is expected as a broadcast ACTION_AUTH_RESULT (the action is passed to it as
// the extra "RESULT_ACTION") carrying ACCESS_TOKEN, EXPIRES_IN (seconds), OPEN_ID, OMAS_KEY, NAME, or ERROR_CODE / ERROR_MESSAGE.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class AuthHelper {
    public static final String ACTION_AUTH_RESULT = "com.tencent.weibo.sdk.android.component.sso.AUTH_RESULT";
    private static final String WEIBO_PACKAGE = "com.tencent.WBlog";

    private static long appId;
    private static String redirectUri;
    private static OnAuthListener listener;
    private static BroadcastReceiver receiver;
    private static Context receiverContext;

    private AuthHelper() {
    }

    public static void register(Context context, long appId, String redirectUri, OnAuthListener listener) {
        unregister(context);
        AuthHelper.appId = appId;
        AuthHelper.redirectUri = redirectUri;
        AuthHelper.listener = listener;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                OnAuthListener l = AuthHelper.listener;
                if (l == null) return;
                String accessToken = intent.getStringExtra("ACCESS_TOKEN");
                if (TextUtils.isEmpty(accessToken)) {
                    String message = intent.getStringExtra("ERROR_MESSAGE");
                    l.onAuthFail(intent.getIntExtra("ERROR_CODE", -1), message != null ? message : "authorization failed");
                    return;
                }
                WeiboToken token = new WeiboToken();
                token.accessToken = accessToken;
                token.expiresIn = intent.getLongExtra("EXPIRES_IN", 0L);
                token.openID = intent.getStringExtra("OPEN_ID");
                token.omasKey = intent.getStringExtra("OMAS_KEY");
                l.onAuthPassed(intent.getStringExtra("NAME"), token);
            }
        };
        receiverContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter(ACTION_AUTH_RESULT);
        if (Build.VERSION.SDK_INT >= 33) {
            receiverContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            receiverContext.registerReceiver(receiver, filter);
        }
    }

    /** Starts the Tencent Weibo app; without it, answers onWeiBoNotInstalled(). Returns whether the app was started. */
    public static boolean auth(Context context, String extra) {
        OnAuthListener l = listener;
        PackageManager pm = context.getPackageManager();
        Intent intent = null;
        try {
            pm.getPackageInfo(WEIBO_PACKAGE, 0);
            intent = pm.getLaunchIntentForPackage(WEIBO_PACKAGE);
            if (intent == null) intent = new Intent(Intent.ACTION_MAIN).setPackage(WEIBO_PACKAGE);
        } catch (PackageManager.NameNotFoundException ignored) {
            // not installed
        }
        if (intent != null) {
            intent.putExtra("APP_ID", appId);
            intent.putExtra("REDIRECT_URI", redirectUri);
            intent.putExtra("PACKAGE_NAME", context.getPackageName());
            intent.putExtra("RESULT_ACTION", ACTION_AUTH_RESULT);
            intent.putExtra("EXTRA", extra);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException ignored) {
                // could not be started: treated as not installed
            }
        }
        if (l != null) l.onWeiBoNotInstalled();
        return false;
    }

    public static void unregister(Context context) {
        listener = null;
        if (receiver != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            receiver = null;
            receiverContext = null;
        }
    }
}
