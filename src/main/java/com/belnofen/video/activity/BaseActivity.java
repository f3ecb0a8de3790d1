/*
 * Base for the app's activities: onCreate sets window and orientation options, caches package info
 * and screen metrics in static fields shared by all subclasses, then inflates the subclass layout,
 * binds views with ButterKnife and calls setThisView. Subclasses supply the layout id and their
 * view setup, and views are bound before setThisView runs.
 */
package com.belnofen.video.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    public static PackageInfo packageInfo;
    public static DisplayMetrics SCREEN_INFO;

    protected abstract int getThisLayout();

    protected abstract void setThisView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        try {
            if (packageInfo == null) {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Must run before setContentView, since requestWindowFeature is only accepted before
        // content is added.
        reSetActivity();
        getWindow().setBackgroundDrawable(null);
        setContentView(getThisLayout());
        ButterKnife.bind(this);
        setThisView();
    }

    /**
     * 重置界面
     */
    private void reSetActivity() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Measured only by the first activity created; later ones reuse these metrics.
        if (SCREEN_INFO == null) {
            SCREEN_INFO = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(SCREEN_INFO);
        }
    }
}
