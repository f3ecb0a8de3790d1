// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): not the vendor's code; hands requests to the WeChat app if installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static final class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isInstalled()) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN).setPackage(WECHAT_PACKAGE);
            }
            Bundle extras = new Bundle();
            extras.putString("wx_app_id", appId);
            extras.putString("wx_caller_package", context.getPackageName());
            extras.putString("wx_transaction", req.transaction);
            req.toBundle(extras);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) { // no matching activity, or extras too large to hand over
                return false;
            }
        }

        private boolean isInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
