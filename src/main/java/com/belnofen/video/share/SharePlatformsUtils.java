/*
 * Builds the share dialog's view and sizes its parts for the current screen. getInstance reuses
 * one shared object, binds it to the given Activity and recomputes the dialog size. getDialogView
 * then inflates a fresh view, places the cancel button, grid and share-all label, and wires the
 * cancel click to the caller's listener.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnofen.video.R;

public class SharePlatformsUtils {
    private View dialogView;
    private Activity activity;
    private static SharePlatformsUtils sharePlatformsUtils;
    /**
     * Dialog size in pixels relative to a 720-pixel screen width, scaled to the real screen by
     * init.
     */
    private static final int WIDTH = 584;
    private static final int HEIGHT = 577;
    private RelativeLayout share_dialog;
    private TextView share_dialog_title, share_dialog_shareall;
    private GridView share_dialog_gridView;
    private ImageView share_dialog_cancel;
    private int dialogView_Width, dialogView_height;
    /**
     * Read when cancel is clicked, so views from earlier getDialogView calls also call the
     * listener passed most recently.
     */
    private cancelListen clickListen;

    private SharePlatformsUtils() {

    }

    /**
     * Rebinds the Activity and recomputes the size on every call. The context must be an Activity,
     * or the cast in setContext throws ClassCastException.
     */
    public static SharePlatformsUtils getInstance(Context context) {
        if (sharePlatformsUtils == null)
            sharePlatformsUtils = new SharePlatformsUtils();
        sharePlatformsUtils.setContext(context);
        sharePlatformsUtils.init();
        return sharePlatformsUtils;
    }

    /**
     * Height also uses the width ratio, which keeps the aspect: a 1080-pixel-wide screen gives
     * scale 1.5, so the dialog is 876 by 865 (577 × 1.5 = 865.5, truncated).
     */
    private void init() {
        dialogView_Width = ShareUtils.getWScale(activity, WIDTH);
        dialogView_height = ShareUtils.getWScale(activity, HEIGHT);
    }

    private void setContext(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * Each call inflates a new view and replaces the stored references, so the getters return
     * parts of the latest view.
     */
    public View getDialogView(cancelListen clickListen) {
        this.clickListen = clickListen;
        dialogView = activity.getLayoutInflater().inflate(R.layout.share_dialog_layout, null);
        share_dialog = (RelativeLayout) dialogView.findViewById(R.id.share_dialog);
        share_dialog_title = (TextView) dialogView.findViewById(R.id.share_dialog_title);
        share_dialog_shareall = (TextView) dialogView.findViewById(R.id.share_dialog_shareall);
        share_dialog_gridView = (GridView) dialogView.findViewById(R.id.share_dialog_gridView);
        share_dialog_cancel = (ImageView) dialogView.findViewById(R.id.share_dialog_cancel);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ShareUtils.getWScale(activity, 39), ShareUtils.getWScale(activity, 39));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        share_dialog_cancel.setLayoutParams(params);
        share_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePlatformsUtils.this.clickListen.onCancelListen();
            }
        });
        // The grid is centered under the title, and the share-all label is centered under the grid
        // with a scaled bottom margin.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ShareUtils.getWScale(activity, 468), ShareUtils.getWScale(activity, 365));
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.BELOW, R.id.share_dialog_title);
        share_dialog_gridView.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ShareUtils.getWScale(activity, 383), ShareUtils.getWScale(activity, 94));
        params2.addRule(RelativeLayout.BELOW, R.id.share_dialog_gridView);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.bottomMargin = ShareUtils.getWScale(activity, 36);
        share_dialog_shareall.setLayoutParams(params2);

        return dialogView;
    }

    public interface cancelListen {
        void onCancelListen();
    }

    public int getDialogView_Width() {
        return dialogView_Width;
    }

    public int getDialogView_height() {
        return dialogView_height;
    }

    public GridView getshare_dialog_gridView() {
        return share_dialog_gridView;
    }

    public TextView getshare_dialog_shareall() {
        return share_dialog_shareall;
    }
}
