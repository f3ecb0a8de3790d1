package com.belnofen.video.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ShowErrorTool {

    private static ShowErrorTool ourInstance = new ShowErrorTool();

    public static ShowErrorTool getInstance() {
        return ourInstance;
    }

    private ShowErrorTool() {
    }


    /**
     * uid and token are cleared before the broadcast, so the receiver of RELOGIN finds no stale
     * credentials. setPackage limits delivery to this app.
     */
    private void relogin(final Context context) {
        BasicsParams.getInstance(context).cleanUidAndToken();

        Intent intent = new Intent();
        intent.setAction("com.belnofen.mrzd.action.RELOGIN");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * Can be called from any thread. The result is logged, and the broadcast is sent from the main
     * looper.
     */
    public void showSystemDialog(final Context context, final int result) {
        Log.e("ShowErrorTool", "showSystemDialog: " + result);
        // 0 means success, so nothing is posted.
        if (result != 0) {
            // map server error codes to app broadcasts on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Codes not listed below are only logged and send no broadcast.
                    if (result == 5109) {
                        Intent intent = new Intent();
                        intent.setAction("com.belnofen.mrzd.action.TOKEN_UNLOCKED_UNEFFECTIVE");
                        context.sendBroadcast(intent);
                    } else if (result == 5110
                            || result == 5107
                            || result == 5106) {

                        // 5110, 5107 and 5106 all lead to the same relogin.
                        relogin(context);

                    } else if (result == 5108) {

                        Intent intent = new Intent();
                        intent.setAction("com.belnofen.mrzd.action.TOKEN_REPLACED");
                        context.sendBroadcast(intent);

                    } else if (result == 5406) {

                        Intent intent = new Intent();
                        intent.setAction("com.belnofen.mrzd.action.USE_SIMULATOR");
                        context.sendBroadcast(intent);

                    } else if (result == 5120) {

                        Intent intent = new Intent();
                        intent.setAction("com.belnofen.mrzd.action.NOT_REALUSER");
                        context.sendBroadcast(intent);

                    }
                }
            });
        }
    }
}
