/*
 * Forces a fresh login by clearing the stored uid and token and then broadcasting the relogin
 * action, limited by setPackage to receivers inside this application's package.
 */
package com.belnofen.video.source.remote;

import android.content.Context;
import android.content.Intent;

import com.belnofen.video.network.BasicsParams;
import com.belnofen.video.network.BroadcastActions;

public class UserRemoteDataSource {

    private void reLogin(Context context) {
        BasicsParams basicsParams = BasicsParams.getInstance(context);
        // Credentials are cleared before the broadcast, so receivers already find them gone.
        basicsParams.cleanUidAndToken();

        Intent intent = new Intent();
        intent.setAction(BroadcastActions.ACTION_RELOGIN);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
