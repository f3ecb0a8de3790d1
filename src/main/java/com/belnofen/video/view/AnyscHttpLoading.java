/*
 * Keeps at most one ProgressDialog in a static field. Showing always dismisses the previous dialog
 * first. Dismissing clears the field, so the finished dialog and its context are released.
 */
package com.belnofen.video.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载对话框，同一时间只显示一个
 */
public class AnyscHttpLoading {

    private static ProgressDialog loadingDialog;

    /**
     * 显示加载框，会先关闭之前的加载框
     */
    public static void showLoadingDialog(Context context, String text) {
        dismissLoadingDialog();
        // A finishing Activity cannot host a new window, so the dialog is skipped and the field
        // stays null.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(text);
            // The back key can cancel the dialog, but touches outside it cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            // 非Activity的context无法显示对话框
            e.printStackTrace();
            loadingDialog = null;
        }
    }

    /**
     * 关闭加载框
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }
}
