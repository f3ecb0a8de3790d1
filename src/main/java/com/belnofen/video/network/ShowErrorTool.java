/*
 * Turns a server result code into an app-wide reaction. For a non-success code, showSystemDialog
 * sends a broadcast on the main thread for each recognised token, emulator or real-user code. For
 * three token codes it instead clears the stored uid and token and sends a relogin broadcast.
 * Other codes are only logged.
 */
package com.belnofen.video.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belnofen.video.source.remote.result.ResultCode;

public class ShowErrorTool {

    private static ShowErrorTool ourInstance = new ShowErrorTool();

    public static ShowErrorTool getInstance() {
        return ourInstance;
    }

    private ShowErrorTool() {
    }


    /**
     * Credentials are cleared before the broadcast, so a receiver that starts a login finds no
     * stale uid or token. setPackage limits delivery to this app.
     */
    private void relogin(final Context context) {
        BasicsParams.getInstance(context).cleanUidAndToken();

        Intent intent = new Intent();
        intent.setAction(BroadcastActions.ACTION_RELOGIN);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * Shows nothing itself: it logs every code, success included, and receivers of the broadcasts
     * decide what to display.
     */
    public void showSystemDialog(final Context context, final int result) {
        Log.e("ShowErrorTool", "showSystemDialog: " + result);
        // Success posts nothing.
        if (result != ResultCode.SUCCESS) {
            // map server error codes to app broadcasts on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (result == ResultCode.TOKEN_UNLOCKED_UNEFFECTIVE) {
                        Intent intent = new Intent();
                        intent.setAction(BroadcastActions.ACTION_TOKEN_UNLOCKED_UNEFFECTIVE);
                        context.sendBroadcast(intent);
                    } else if (result == ResultCode.TOKEN_LOCKED_UNEFFECTIVE
                            || result == ResultCode.TOKEN_NOT_SUBMIT
                            || result == ResultCode.TOKEN_NOT_CORRECT) {

                        // These three token failures all lead to the same relogin.
                        relogin(context);

                    } else if (result == ResultCode.TOKEN_REPLACED) {

                        Intent intent = new Intent();
                        intent.setAction(BroadcastActions.ACTION_TOKEN_REPLACED);
                        context.sendBroadcast(intent);

                    } else if (result == ResultCode.USE_SIMULATOR) {

                        Intent intent = new Intent();
                        intent.setAction(BroadcastActions.ACTION_USE_SIMULATOR);
                        context.sendBroadcast(intent);

                    } else if (result == ResultCode.NOT_REALUSER) {

                        Intent intent = new Intent();
                        intent.setAction(BroadcastActions.ACTION_NOT_REALUSER);
                        context.sendBroadcast(intent);

                    }
                }
            });
        }
    }
}
