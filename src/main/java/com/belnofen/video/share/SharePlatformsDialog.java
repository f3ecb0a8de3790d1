/*
 * A dialog that lays out the platform grid, a title, a close icon and an optional share-all
 * button, with every size computed through ShareUtils.getWScale. Its views exist only after
 * onCreate, which runs when the dialog is first shown, so callers must call show() before using
 * the getters. canShowAll is fixed at construction and decides both the window height and whether
 * share-all is visible.
 */
package com.belnofen.video.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnofen.video.R;

public class SharePlatformsDialog extends Dialog {

    private Context context;
    /**
     * Defaults to false, so the two-argument constructor gives the shorter window and hides
     * share-all.
     */
    private boolean canShowAll = false;

    public SharePlatformsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public SharePlatformsDialog(Context context, int theme, boolean canShowAll) {
        super(context, theme);
        this.context = context;
        this.canShowAll = canShowAll;
    }

    /**
     * These getters return null until onCreate has run.
     */
    public GridView getshare_dialog_gridView() {
        return share_dialog_gridView;
    }

    public TextView getshare_dialog_shareall() {
        return share_dialog_shareall;
    }

    public TextView getshare_dialog_title() {
        return share_dialog_title;
    }

    private RelativeLayout share_dialog;
    private TextView share_dialog_title;

    private TextView share_dialog_shareall;

    private ImageView share_dialog_cancel;

    private GridView share_dialog_gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which look up views from it.
        setContentView(R.layout.share_dialog_layout);

        // 获取Dialog的Window对象
        Window window = getWindow();
        // 获取窗口属性
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置Dialog宽高
        params.width = ShareUtils.getWScale(context, 584);
        // Example: canShowAll true gives a height of getWScale(context, 600) and false gives
        // getWScale(context, 500); the width is the same in both.
        if (canShowAll) {
            params.height = ShareUtils.getWScale(context, 600);
        } else {
            params.height = ShareUtils.getWScale(context, 500);
        }
        // 应用新的窗口属性
        window.setAttributes(params);

        share_dialog = (RelativeLayout) findViewById(R.id.share_dialog);
        share_dialog_title = (TextView) findViewById(R.id.share_dialog_title);
        share_dialog_shareall = (TextView) findViewById(R.id.share_dialog_shareall);
        share_dialog_gridView = (GridView) findViewById(R.id.share_dialog_gridView);
        share_dialog_cancel = (ImageView) findViewById(R.id.share_dialog_cancel);

        // The close icon is pinned to the top right. Its click only calls dismiss(), so
        // SharePlatforms' disMissDialog and cancel listener are not run from here.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ShareUtils.getWScale(context, 39),
                        ShareUtils.getWScale(context, 39));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        share_dialog_cancel.setLayoutParams(params2);
        share_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The grid is centred below the title and sized the same in both modes.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ShareUtils.getWScale(context, 468),
                        ShareUtils.getWScale(context, 365));
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.addRule(RelativeLayout.BELOW, R.id.share_dialog_title);
        share_dialog_gridView.setLayoutParams(params3);

        // Share-all sits below the grid when shown; GONE removes it from the layout so it takes no
        // space.
        if (canShowAll) {
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ShareUtils.getWScale(context, 383),
                            ShareUtils.getWScale(context, 94));
            params4.addRule(RelativeLayout.BELOW, R.id.share_dialog_gridView);
            params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params4.bottomMargin = ShareUtils.getWScale(context, 36);
            share_dialog_shareall.setLayoutParams(params4);
            share_dialog_shareall.setVisibility(View.VISIBLE);
        } else {
            share_dialog_shareall.setVisibility(View.GONE);
        }

    }
}
